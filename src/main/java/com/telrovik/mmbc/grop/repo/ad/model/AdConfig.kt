/*
 * Ad settings decoded by Gson: a list of per-channel switches, a VIP price and a pay support type.
 */
package com.telrovik.mmbc.grop.repo.ad.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AdConfig(
    @SerializedName("adConfigList") var adConfigList: List<AdChannelBean>,
    var vipPrice: Int? = 0,
    @SerializedName("pay_support_type")
    var paySupportType: Int = 0,
)
