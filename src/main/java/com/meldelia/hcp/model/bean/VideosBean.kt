/*
 * Holds one page of video records plus paging metadata.
 */
package com.meldelia.hcp.model.bean

/**
 * nextPage and prevPage are typed Any.
 */
data class VideosBean(
    val docs: List<VideoBean>,
    val hasNextPage: Boolean,
    val hasPrevPage: Boolean,
    val limit: Int,
    val nextPage: Any,
    val page: Int,
    val pagingCounter: Int,
    val prevPage: Any,
    val totalDocs: Int,
    val totalPages: Int
)
