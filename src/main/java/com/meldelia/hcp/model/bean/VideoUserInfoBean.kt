/*
 * Holds an account's profile, counts and follow state.
 */
package com.meldelia.hcp.model.bean

/**
 * isFollowed is mutable, transient and starts null.
 */
data class VideoUserInfoBean(
    val accountId: String,
    val avatar: String,
    val followCount: Int,
    val followed: Boolean,
    val hcpName: String,
    val hospitalName: String?,
    val shareCount: Int,
    val videoAccountId: String?,
    @Transient var isFollowed: Boolean?=null
)
