/*
 * Declares Retrofit endpoints for login, password reset, profile, chat token, follows and account
 * removal; each returns a cold Observable of BaseResponse, sent only on subscribe.
 */
package com.meldelia.hcp.api

import com.dorbevan.android.yunpay.http.BaseResponse
import com.meldelia.hcp.model.bean.RongyunTokenBean
import com.meldelia.hcp.model.bean.UserAuthBean
import com.meldelia.hcp.model.bean.UserDataBean
import com.meldelia.hcp.model.bean.UserProfileBean
import com.meldelia.hcp.model.entity.UserProfileEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {
    /**
     * code defaults to null and Retrofit skips null form fields, so a password-only login sends
     * phone, password and device, where device defaults to android.
     */
    @FormUrlEncoded
    @POST("/srapi/auth/login")
    fun loginByPwd(@Field("phone") phone: String, @Field("password") password: String, @Field("code") code: String? = null, @Field("device") device: String = "android"): Observable<BaseResponse<UserAuthBean>>

    /**
     * Here the code is required; both login paths yield the same UserAuthBean.
     */
    @FormUrlEncoded
    @POST("/srapi/auth/smsLogin")
    fun loginByCode(@Field("phone") phone: String, @Field("code") code: String, @Field("device") device: String = "android"): Observable<BaseResponse<UserAuthBean>>

    @FormUrlEncoded
    @POST("/srapi/auth/resetPass")
    fun resetPwd(@Field("phone") phone: String, @Field("password") password: String, @Field("code") code: String): Observable<BaseResponse<UserAuthBean>>

    @GET("/srapi/account/hcpInfo")
    fun getProfile(): Observable<BaseResponse<UserProfileBean>>

    /**
     * Not form-encoded: the entity becomes the request body through the Retrofit instance's
     * converter.
     */
    @POST("/srapi/auth/updateInfo")
    fun updateInfo(@Body userProfile: UserProfileEntity): Observable<BaseResponse<UserAuthBean>>

    @POST("/srapi/points/completeInfo")
    fun pointsCompleteInfo(): Observable<BaseResponse<Any>>

    @GET("/srapi/rongyun/rongyuntoken")
    fun getRongyunToken(): Observable<BaseResponse<RongyunTokenBean>>

    @GET("/srapi/video/account/follows")
    fun getFollows(@Query("page") page: Int, @Query("limit") limit: Int): Observable<BaseResponse<UserDataBean>>

    /**
     * The parameter ossId is sent as form field id; a null value leaves the field out.
     */
    @FormUrlEncoded
    @POST("/srapi/account/invalid")
    fun accountInvalid(@Field("id") ossId: String?): Observable<BaseResponse<Any>>

    /**
     * Follow and unfollow are GET requests keyed by account id, with an untyped result.
     */
    @GET("/srapi/video/account/follow")
    fun follow(@Query("videoAccountId") videoAccountId: String): Observable<BaseResponse<Any>>

    @GET("/srapi/video/account/unfollow")
    fun unfollow(@Query("videoAccountId") videoAccountId: String): Observable<BaseResponse<Any>>
}
