/*
 * Holds an integer code plus nullable msg, userId and token strings.
 */
package com.meldelia.hcp.model.bean

data class RongyunTokenBean(
    val code: Int,
    val msg: String?,
    val userId: String?,
    val token: String?
)
