/*
 * Holds code, msg and success values, all stored as strings.
 */
package com.meldelia.hcp.model.bean

data class SendCodeBean(
    val code: String,
    val msg: String,
    val success: String,
)
