/*
 * Receives the SDK's reward video load events, closes the loading dialog and shows the first
 * delivered ad through AdDisplayManager. The loaded and cached callbacks share the loadingAd flag,
 * so only the first to arrive while it is true stores and shows the ad. The ad is stored under one
 * fixed key, not a per-request id.
 */
package app.ad.dialog

import androidx.fragment.app.FragmentActivity
import app.ad.dialog.AdDisplayManager.AdCallback
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import kotlin.jvm.internal.Ref.BooleanRef

class RewardLoadListener(
    private val adDisplayManager: AdDisplayManager,
    private val activity: FragmentActivity, private val loadingAd: BooleanRef,
    private val callback: AdCallback?
) :
    TTAdNative.RewardVideoAdListener {

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        // While the activity is finishing, nothing is stored or shown, and loadingAd stays true.
        if (activity.isFinishing) {
            return
        }
        if (loadingAd.element) {
            loadingAd.element = false

            adDisplayManager.dismissProgress(activity)

            adDisplayManager.rewardAds["YOUR_REWARD_AD_CODE_ID"] = ad

            adDisplayManager.showRewardAd(activity, callback, ad)
        }
    }

    override fun onError(code: Int, message: String?) {
        // On error the dialog closes and a short toast tells the user loading failed; loadingAd
        // stays true.
        adDisplayManager.dismissProgress(activity)
        ToastUtils.showShort("广告加载失败，请稍后重试")
    }

    override fun onRewardVideoCached() {

    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        if (activity.isFinishing) {
            return
        }
        if (loadingAd.element) {
            loadingAd.element = false

            adDisplayManager.dismissProgress(activity)

            adDisplayManager.rewardAds["YOUR_REWARD_AD_CODE_ID"] = ad

            adDisplayManager.showRewardAd(activity, callback, ad)
        }
    }

}
