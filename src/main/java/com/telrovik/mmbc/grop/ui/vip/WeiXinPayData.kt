package com.telrovik.mmbc.grop.ui.vip

import androidx.annotation.Keep

/**
 * A WeChat pay order as the server sends it, with the fields that WeChat's PayReq takes.
 */
@Keep
data class WeiXinPayData(
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    val `package`: String?,
    val noncestr: String?,
    val timestamp: String?,
    val sign: String?,
    val orderid: String?
)
