/*
 * Holds one page of user video entries plus its paging data: page number, size, totals and
 * neighbor-page flags.
 */
package com.meldelia.hcp.model.bean

data class UserDataBean(
    val docs: List<VideoUserInfoBean>,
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
