/*
 * Releases the ads held by an AdDisplayManager when the observed owner is destroyed. The cached
 * reward ad and full-screen ad under fixed keys, and the splash ad, each have their mediation
 * manager destroyed. The observer then removes itself, so this cleanup runs once per registration.
 */
package com.mz.common.ad

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ad.dialog.AdDisplayManager
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class AdLifecycleObserver(private val ad: AdDisplayManager) : DefaultLifecycleObserver {
    private val logTag = "DialogLifecycleObserver";

    override fun onPause(owner: LifecycleOwner) {
        Log.i(logTag, "onPause: dialog dismiss")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.i(logTag, "onDestroy: dialog dismiss")

        if (ad.rewardAds["YOUR_REWARD_AD_CODE_ID"] != null) {
            // A map entry is set to null only after its mediation manager is destroyed, so an
            // entry whose mediation manager is null stays in the map.
            if ((ad.rewardAds["YOUR_REWARD_AD_CODE_ID"] as TTRewardVideoAd).mediationManager != null) {
                (ad.rewardAds["YOUR_REWARD_AD_CODE_ID"] as TTRewardVideoAd).mediationManager.destroy()
                ad.rewardAds["YOUR_REWARD_AD_CODE_ID"] = null
            }
        }

        if (ad.fullScreenAds["YOUR_FULLSCREEN_SLOT_ID"] != null) {
            if ((ad.fullScreenAds["YOUR_FULLSCREEN_SLOT_ID"] as TTFullScreenVideoAd).mediationManager != null) {
                (ad.fullScreenAds["YOUR_FULLSCREEN_SLOT_ID"] as TTFullScreenVideoAd).mediationManager.destroy()
                ad.fullScreenAds["YOUR_FULLSCREEN_SLOT_ID"] = null
            }
        }

        if (ad.splashAd!=null){
            if (ad.splashAd!!.mediationManager!=null){
                ad.splashAd!!.mediationManager.destroy()
            }
        }


        owner.lifecycle.removeObserver(this)
    }


}
