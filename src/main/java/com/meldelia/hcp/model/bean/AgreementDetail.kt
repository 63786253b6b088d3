/*
 * Agreement record with title, text, and creation and update timestamp strings.
 */
package com.meldelia.hcp.model.bean

data class AgreementDetail(
    val __v: Int,
    val _id: String,
    val text: String,
    val title: String,
    val createdAt: String,
    val updatedAt: String
)
