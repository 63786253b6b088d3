/*
 * Holds three integer counts: comment, favorite and total.
 */
package com.meldelia.hcp.model.bean

data class ProfileMsgBean(
    val comment: Int,
    val favorite: Int,
    val total: Int,
)
