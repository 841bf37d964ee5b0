/*
 * Retrofit interface for the app's HTTP calls: ad configuration, login, payment order creation and
 * status queries, and key activation. Every endpoint except adConfig is a suspend function that
 * returns the parsed ServiceResult body directly. adConfig instead returns a Call, which the
 * caller must execute or enqueue. Form-encoded POSTs send parameters as body fields, while GETs
 * put them in the query string.
 */
package com.telrovik.mmbc.grop.repo.net

import androidx.annotation.Keep

import com.telrovik.mmbc.grop.repo.ad.model.AdConfig
import com.telrovik.mmbc.grop.repo.net.model.PayResult
import com.telrovik.mmbc.grop.repo.net.model.ServiceResult
import com.telrovik.mmbc.grop.repo.net.model.UserResult

import retrofit2.Call

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface ServiceApi {
    /**
     * The query id and versionCode header are fixed in the annotations, so every request sends
     * identical values.
     */
    @GET("/config/ad?id=1003")
    @Headers("versionCode: 17")
    fun adConfig(): Call<AdConfig>


    @FormUrlEncoded
    @POST("/user/login")
    suspend fun login(
        @Field("product") product: Int,
        @Field("type") type: Int,
        @Field("name") name: String,
        @Field("pwd") pwd: String,
    ): ServiceResult<UserResult?>


    @FormUrlEncoded
    @POST("/zyfpay/createPay")
    suspend fun createZyfOrder(
        @Field("product") product: Int,
        @Field("user") user: String
    ): ServiceResult<PayResult?>


    /**
     * Unlike the other payment calls, its result type is non-nullable and its arguments go in the
     * query string.
     */
    @GET("/zyfpay/queryOrder")
    suspend fun queryZyfPayResult(
        @Query("userId") userId: String,
        @Query("orderId") orderId: String
    ): ServiceResult<PayResult>

    @FormUrlEncoded
    @POST("/pay/wxPay/preOrder")
    suspend fun preOrderWeiXin(
        @Field("product") product: Int,
        @Field("user") user: String
    ): ServiceResult<PayResult?>


    @FormUrlEncoded
    @POST("/pay/aliPay/preOrder")
    suspend fun preOrderAliPay(
        @Field("product") product: Int,
        @Field("user") user: String
    ): ServiceResult<PayResult?>


    /**
     * Takes the same parameters as queryZyfPayResult, but sends them as a form-encoded POST.
     */
    @FormUrlEncoded
    @POST("/pay/order")
    suspend fun queryPayResult(
        @Field("userId") userId: String,
        @Field("orderId") orderId: String
    ): ServiceResult<PayResult?>

    @FormUrlEncoded
    @POST("/user/activeKey")
    suspend fun checkActiveKey(
        @Field("key") key: String,
    ): ServiceResult<UserResult?>


}
