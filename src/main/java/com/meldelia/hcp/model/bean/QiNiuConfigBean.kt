/*
 * Wraps a single Boolean setting, useCdnDomain, which is nested inside QiNiuTokenBean.
 */
package com.meldelia.hcp.model.bean

data class QiNiuConfigBean(
    val useCdnDomain: Boolean,
)
