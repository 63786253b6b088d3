/*
 * Carries one user's profile: identity, publish, follow and collect counts, role, workplace or
 * school details, and nested message and identification data.
 */
package com.meldelia.hcp.model.bean

/**
 * Only avatar, skill and desc can be reassigned after construction; equals and hashCode compare
 * subProfession by array reference, not contents.
 */
data class UserProfileBean(
    val status: String?,
    val id: String,
    val name: String,
    var avatar: String?,
    val publishCount: Int,
    val followCount: Int,
    val collectCount: Int,
    val waitRole: String?,
    val role: String,
    val hospital: String?,
    val hospitalId: String?,
    val department: String?,
    val departmentId: String?,
    val title: String?,
    val titleValue: Int?,
    var skill: String?,
    var desc: String?,
    val companyName: String?,
    val companyDep:String?,
    val companyPosition: String?,
    val school: String?,
    val profession: String?,
    val msg: ProfileMsgBean,
    val identification: IdentificationBean,
    val approveDate: String?,
    val subProfession: Array<String>?
)
