/*
 * Per-channel ad switches with helpers that tell whether each ad kind is closed.
 */
package com.telrovik.mmbc.grop.repo.ad.model

import androidx.annotation.Keep

@Keep
data class AdChannelBean(var name: String, var openAd: Long, var interAd: Long?, var videoAd: Long?) {
    /**
     * A switch is on only when it is exactly 1; 0, 2 or null all mean closed.
     */
    fun mCLoseAd(): Boolean = openAd != 1L
    fun mCloseInterAd(): Boolean = interAd == null || interAd != 1L
    fun mCloseVideoAd(): Boolean = videoAd == null || videoAd != 1L
}
