/*
 * Declares Retrofit endpoints for reference lists, SMS codes, the agreement, upload settings and
 * sharing; each returns a cold RxJava Observable, so a request goes out only on subscribe, with
 * the reply wrapped in BaseResponse.
 */
package com.meldelia.hcp.api

import com.dorbevan.android.yunpay.bean.ShareBean
import com.dorbevan.android.yunpay.http.BaseResponse
import com.meldelia.hcp.model.bean.AgreementBean
import com.meldelia.hcp.model.bean.CityBean
import com.meldelia.hcp.model.bean.DepartmentBean
import com.meldelia.hcp.model.bean.HospitalBean
import com.meldelia.hcp.model.bean.QiNiuTokenBean
import com.meldelia.hcp.model.bean.SendCodeBean
import com.meldelia.hcp.model.bean.TitleBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConfigService {

    @GET("/srapi/page/getConsts")
    fun getConstant(@Query("name") name: String): Observable<BaseResponse<MutableList<TitleBean>>>

    @GET("/srapi/page/department")
    fun getDepartment(): Observable<BaseResponse<MutableList<DepartmentBean>>>

    /**
     * With no argument, district is null, and Retrofit omits null queries, so the request then
     * carries no district parameter.
     */
    @GET("/srapi/district/list")
    fun getCity(@Query("district") district: String? = null): Observable<BaseResponse<MutableList<CityBean>>>

    /**
     * All three queries are non-null, so callers must pass name and code even when searching by
     * city alone.
     */
    @GET("/srapi/page/hospital")
    fun getHospital(@Query("city") city: String, @Query("name") name: String, @Query("code") code: String): Observable<BaseResponse<MutableList<HospitalBean>>>


    @FormUrlEncoded
    @POST("/srapi/verifyphone/sendcode")
    fun sendCode(@Field("phone") phone: String): Observable<BaseResponse<SendCodeBean>>

    @GET("/srapi/auth/agreement")
    fun getAgreement(): Observable<BaseResponse<AgreementBean>>

    @GET("/api/qiniu/tokenConfig")
    fun getQiNiuConfig(@Query("key") key: String): Observable<BaseResponse<QiNiuTokenBean>>

    /**
     * expires defaults to 60 * 60, that is 3600, when the caller omits it; the body is read as a
     * plain string.
     */
    @GET("/api/qiniu/url")
    fun getQiNiuUrl(@Query("name") fileName: String, @Query("key") key: String, @Query("expires") expires: Int = 60 * 60):
            Observable<BaseResponse<String>>

    @GET("/srapi/video/account/share")
    fun shareUser(@Query("videoAccountId") videoAccountId: String): Observable<BaseResponse<ShareBean>>

}
