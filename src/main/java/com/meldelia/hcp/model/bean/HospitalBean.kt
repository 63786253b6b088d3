/*
 * Hospital record holding name, grade, location, label, value and identifier strings.
 */
package com.meldelia.hcp.model.bean

data class HospitalBean(
    val _id: String,
    val name: String,
    val grade: String,
    val label: String,
    val value: String,
    val location: String,
    val trade: String,
    val sid: String,
    val id: String
)
