/*
 * Receives the SDK's full-screen video load events for one request and hands the first delivered
 * ad to AdDisplayManager, which closes the loading dialog, stores the ad under adCodeId and shows
 * it. The loaded and cached callbacks run the same steps. The shared loadingAd flag is cleared by
 * whichever runs first, which turns the other into a no-op.
 */
package app.ad.dialog

import androidx.fragment.app.FragmentActivity
import app.ad.dialog.AdDisplayManager.AdCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import kotlin.jvm.internal.Ref.BooleanRef

class FullScreenLoadListener(
    private val adDisplayManager: AdDisplayManager,
    private val activity: FragmentActivity, private val loadingAd: BooleanRef,
    private val adCodeId: String,
    private val callback: AdCallback?
) :
    TTAdNative.FullScreenVideoAdListener {

    override fun onFullScreenVideoCached() {

    }

    /**
     * An error only closes the loading dialog; loadingAd stays true.
     */
    override fun onError(code: Int, message: String?) {
        adDisplayManager.dismissProgress(activity)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        // While the activity is finishing, the ad is neither stored nor shown, and the flag stays
        // set.
        if (activity.isFinishing) {
            return
        }
        if (loadingAd.element) {
            loadingAd.element = false

            adDisplayManager.dismissProgress(activity)

            adDisplayManager.fullScreenAds[adCodeId] = ad

            adDisplayManager.showFullScreenAd(activity, callback, ad)
        }
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        if (activity.isFinishing) {
            return
        }
        if (loadingAd.element) {
            loadingAd.element = false

            adDisplayManager.dismissProgress(activity)

            adDisplayManager.fullScreenAds[adCodeId] = ad

            adDisplayManager.showFullScreenAd(activity, callback, ad)
        }
    }

}
