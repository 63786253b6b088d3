/*
 * Holds an id, a token and an optional exist flag.
 */
package com.meldelia.hcp.model.bean

data class UserAuthBean(
    val id: String,
    val token: String,
    val exist: Boolean?,
)
