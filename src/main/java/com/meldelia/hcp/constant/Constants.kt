/*
 * Shared string constants for user roles, waiting roles, approval statuses, upload types, key
 * names and name prefixes; other code compares these values as plain strings.
 */
package com.meldelia.hcp.constant

const val ROLE_HCP = "hcp"
const val ROLE_INFO = "info"
const val ROLE_VISITOR = "vistor"

/**
 * Same text as ROLE_HCP, so a value equal to one also equals the other.
 */
const val WAIT_ROLE_HCP = "hcp"
const val WAIT_ROLE_MEDICINE = "medicine"
const val WAIT_ROLE_COMPANY = "company"

/**
 * The four status values form the submission and review states.
 */
const val STATUS_TO_BE_SUBMIT = "to_be_submit"
const val STATUS_WAITING = "waiting"
const val STATUS_REJECTED = "rejected"
const val STATUS_APPROVED = "approved"

const val UPLOAD_TYPE_AVATAR = "avatar"
const val UPLOAD_TYPE_ID_CARD = "idCard"
const val UPLOAD_TYPE_PHYSICIAN_LICENSE = "physicianLicense"
const val UPLOAD_TYPE_JOB_TITLE = "jobTitle"
const val UPLOAD_TYPE_WORK_PERMIT = "workPermit"

const val KEY_PUB = "pub"
const val KEY_PRI = "pri"

const val PREFIX_EID = "eid" //身份证正面
const val PREFIX_C_EID = "c.eid" //身份证反面
const val PREFIX_THUMB = "thumb" // 封面后缀

const val PREFIX_CAT_ICON = "caticon"
const val PREFIX_AVATAR = "user.avatar"//头像
const val PREFIX_VIDEO = "video"
