/*
 * Declares Retrofit endpoints for paged video lists and video account profiles, each a cold
 * Observable.
 */
package com.meldelia.hcp.api

import com.dorbevan.android.yunpay.http.BaseResponse
import com.meldelia.hcp.model.bean.VideoUserInfoBean
import com.meldelia.hcp.model.bean.VideosBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface VideoService {

    /**
     * Null accountId or keywords are dropped from the query; page and limit are required.
     */
    @GET("/srapi/video/list")
    fun getVideoList(
        @Query("accountId") accountId: String? = null,
        @Query("keywords") keywords: String? = null,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Observable<BaseResponse<VideosBean>>

    @GET("/srapi/video/account/userinfo")
    fun getVideoAccountInfo(@Query("accountId") accountId: String): Observable<BaseResponse<VideoUserInfoBean>>

}
