/*
 * Shows a full-screen video ad when the user leaves a screen. The work runs inside an
 * AdDisplayManager scope tied to the activity's lifecycle. The load listener gets the shared
 * loading flag and a callback that runs onClose when the ad is dismissed.
 */
package app.ad.dialog

import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * The full-screen ad shown on the way out of a screen; onClose runs when it closes.
 */
object InterBackDialog {
    private const val AD_CODE_ID = "YOUR_FULLSCREEN_SLOT_ID"

    fun show(activity: FragmentActivity, onClose: () -> Unit) = AdDisplayManager().withLifecycle(activity) {
        showProgress(activity)
        val slot = AdSlot.Builder().setCodeId(AD_CODE_ID).setOrientation(TTAdConstant.VERTICAL).build()
        // A mutable flag, set true before the load starts, that FullScreenLoadListener shares.
        val loading = BooleanRef().apply { element = true }
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadFullScreenVideoAd(slot, FullScreenLoadListener(this, activity, loading, AD_CODE_ID, SplashAdListeners({}, onClose)))
    }
}
