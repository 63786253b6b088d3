/*
 * Holds one video record; each property is nullable, so absent values stay null.
 */
package com.meldelia.hcp.model.bean

/**
 * account is typed Any?, so its shape is not checked here.
 */
data class VideoBean(
    val __v: Int?,
    val _id: String?,
    val videoId: String?,
    val status: Int?,
    val title: String?,
    val account: Any?,
    val picture: String?,
    val videoUrl: String?,
    val videoWidth: Int?,
    val videoHeight: Int?,
    val duration: String?,
    val viewCount: Int?,
    val likeCount: Int?,
    val isRecommend: Int?,
    val shareCount: Int?,
    val tags: List<String>?,
    val updatedAt: String?,
    val createdAt: String?
)
