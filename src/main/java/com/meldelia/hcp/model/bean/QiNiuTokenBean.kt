/*
 * Groups a bucket, host and token string with the nested QiNiuConfigBean settings.
 */
package com.meldelia.hcp.model.bean

data class QiNiuTokenBean(
    val bucket: String,
    val config: QiNiuConfigBean,
    val host: String,
    val token: String,
)
