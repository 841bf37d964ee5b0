/*
 * Shows a cancelable loading dialog while ads load, then displays reward video, full-screen video
 * and splash ads from the ad SDK and reports back through AdCallback. Load listeners store loaded
 * reward and full-screen ads in maps keyed by ad code id, then call the matching show method. The
 * rendered splash ad is kept in splashAd. showProgress and dismissProgress share the single
 * progressDialog field, which the load listeners close once an ad arrives. Each show method guards
 * onDismissed with a BooleanRef held by its SDK listener, so repeated close or failure events do
 * not all reach the caller.
 */
package app.ad.dialog

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.mz.common.ad.AdLifecycleObserver
import com.mz.common.ad.DialogLifecycleObserver
import com.telrovik.mmbc.grop.App
import kotlin.jvm.internal.Ref.BooleanRef

class AdDisplayManager {

    /**
     * Show methods report through this when the ad closes or fails (onDismissed) and, for splash
     * ads only, when it has rendered (onShown).
     */
    interface AdCallback {
        fun onDismissed()

        fun onShown()
    }

    var progressDialog: ProgressDialog? = null
    /**
     * Keyed by ad code id; RewardLoadListener stores each loaded ad here before showing it. A
     * value may be null when the SDK delivers a null ad.
     */
    var rewardAds = HashMap<String, TTRewardVideoAd?>()
    /**
     * Same for full-screen ads, keyed by the adCodeId given to FullScreenLoadListener.
     */
    var fullScreenAds = HashMap<String, TTFullScreenVideoAd?>()
    /**
     * Set when a splash ad finishes rendering and left set after the ad closes.
     */
    var splashAd: CSJSplashAd? = null

    /**
     * Frees this manager's ads when the owner is destroyed, then runs the block on it.
     */
    fun withLifecycle(owner: LifecycleOwner, block: AdDisplayManager.() -> Unit) {
        owner.lifecycle.addObserver(AdLifecycleObserver(this))
        block()
    }

    /**
     * 隐藏对话框
     */
    fun dismissProgress(context: FragmentActivity) {
        try {
            // While the activity is finishing nothing is dismissed and the field keeps its dialog.
            // Any exception from the dialog is swallowed.
            if (context.isFinishing) {
                return
            }
            // The reference is dropped whether or not the dialog still shows: one the user
            // cancelled has lost its lifecycle observer, so showProgress builds a new one.
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                progressDialog = null
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * 显示对话框
     */
    fun showProgress(context: FragmentActivity) {
        try {
            if (context.isFinishing) {
                return
            }
            // Clearing first means dialogs never stack. After this call the field is normally
            // null, so each call builds a fresh dialog with its own observer and listener.
            dismissProgress(context)
            if (progressDialog == null) {
                progressDialog = ProgressDialog(context).apply {
                    setMessage("广告加载中")
                    // Cancelable, so the user can close it with back. The dismiss listener set
                    // below runs on that path as well as on dismissProgress.
                    setCancelable(true)
                }
                // The observer and dismiss listener are attached to each new dialog.
                val dialogLifecycleObserver = DialogLifecycleObserver(progressDialog!!)
                context.lifecycle.addObserver(dialogLifecycleObserver)
                progressDialog!!.setOnDismissListener(
                    DialogDismissListener(
                        context,
                        dialogLifecycleObserver
                    )
                )
            }
            progressDialog!!.show()
        } catch (ignored: Exception) {
        }
    }

    fun showRewardAd(activity: Activity?, listener: AdCallback?, ad: TTRewardVideoAd?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // Starts false, so until onRewardArrived reports a valid reward, closing the ad sends no
        // callback.
        val adHasReward = BooleanRef()
        // A null or not-ready ad is not shown, and the listener never hears back.
        if (ad != null && ad.mediationManager.isReady) {
            ad.setRewardAdInteractionListener(
                object : TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdClose() {
                        // onDismissed fires only if a valid reward arrived during this show, so
                        // closing before it gives no callback. Resetting the flag stops a second
                        // close from reporting again.
                        if (adHasReward.element) {
                            adHasReward.element = false
                            listener?.onDismissed()
                        }
                    }

                    override fun onAdShow() {

                    }

                    override fun onAdVideoBarClick() {

                    }

                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                        // A later report with isRewardValid false clears the flag again, so only
                        // the last report before the close counts.
                        adHasReward.element = isRewardValid
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String?,
                        errorCode: Int,
                        errorMsg: String?
                    ) {

                    }

                    override fun onSkippedVideo() {

                    }

                    override fun onVideoComplete() {

                    }

                    override fun onVideoError() {

                    }
                }
            )

            // The listener is attached before showing, so events raised during the show reach it.
            ad.showRewardVideoAd(activity)
        }
    }

    fun showFullScreenAd(
        activity: Activity?,
        callback: AdCallback?,
        ad: TTFullScreenVideoAd?
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val adHasReward = BooleanRef()
        // Unlike the reward ad, the flag starts true, so the first close reports onDismissed even
        // if the video was skipped.
        adHasReward.element = true

        // A null or not-ready ad is dropped without any callback.
        if (ad != null && ad.mediationManager.isReady) {
            ad.setFullScreenVideoAdInteractionListener(
                object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                    override fun onAdClose() {
                        if (adHasReward.element) {
                            adHasReward.element = false
                            callback?.onDismissed()
                        }
                    }

                    override fun onAdShow() {

                    }

                    override fun onAdVideoBarClick() {

                    }

                    override fun onVideoComplete() {
                        // Re-arms the flag, so a close after a completed video reports again even
                        // if an earlier close already did.
                        adHasReward.element = true
                    }

                    override fun onSkippedVideo() {

                    }
                }
            )

            ad.showFullScreenVideoAd(activity)
        }
    }

    /**
     * 加载开屏广告并放入 viewGroup，关闭或失败时只回调一次 onDismissed
     */
    fun showSplashAd(activity: Activity, viewGroup: ViewGroup, listener: AdCallback) {
        if (activity.isFinishing) {
            // A finishing activity gets onDismissed at once, so the caller's flow goes on without
            // an ad.
            listener.onDismissed()
            return
        }
        // The load-fail, render-fail and close handlers share this flag, so whichever fires first
        // sends the single onDismissed.
        val notifyPending = BooleanRef()
        notifyPending.element = true
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val builder = AdSlot.Builder().setCodeId("YOUR_SPLASH_AD_CODE_ID")
        // "window" is the window service name, and getRealSize gives the full display size
        // including system bars. If the service is missing, the width stays -1 and is passed on
        // unchanged.
        val windowManager = App.app.getSystemService("window") as WindowManager?
        var screenHeight = -1
        val screenWidth: Int
        if (windowManager == null) {
            screenWidth = -1
        } else {
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            screenWidth = point.x
        }
        // Height comes from a second lookup of the same service and stays -1 when that lookup
        // returns null.
        val heightWindowManager = App.app.getSystemService("window") as WindowManager?
        if (heightWindowManager != null) {
            val point = Point()
            heightWindowManager.defaultDisplay.getRealSize(point)
            screenHeight = point.y
        }
        // Both sizes go to setImageAcceptedSize. The mediation slot is muted with volume 0 and
        // preloading on, and the trailing 5000 is the load timeout in milliseconds.
        adNative.loadSplashAd(
            builder.setImageAcceptedSize(screenWidth, screenHeight)
                .setMediationAdSlot(
                    MediationAdSlot.Builder().setMuted(true).setVolume(0.0f).setSplashPreLoad(true)
                        .build()
                ).build(),
            object : TTAdNative.CSJSplashAdListener {

                override fun onSplashLoadFail(csjAdError: CSJAdError?) {
                    if (notifyPending.element) {
                        notifyPending.element = false
                        listener.onDismissed()
                    }
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, csjAdError: CSJAdError?) {
                    if (notifyPending.element) {
                        notifyPending.element = false
                        listener.onDismissed()
                    }
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    // onShown is reported before the view is attached. The ad!! below throws if
                    // the SDK passes null.
                    splashAd = ad
                    listener.onShown()
                    val splashView: View = ad!!.splashView
                    // A view that already has a parent cannot be added elsewhere, so it is
                    // detached first. removeAllViews then leaves the splash view as the
                    // container's only child.
                    val parent: ViewParent? = splashView.parent
                    if (parent is ViewGroup) {
                        parent.removeView(splashView)
                    }
                    viewGroup.removeAllViews()
                    viewGroup.addView(splashView)
                    // The close listener is set only after rendering succeeds, so until then only
                    // the load and render failure handlers can end the flow.
                    ad.setSplashAdListener(
                        object : CSJSplashAd.SplashAdListener {

                            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                                if (notifyPending.element) {
                                    notifyPending.element = false
                                    listener.onDismissed()
                                }
                            }

                            override fun onSplashAdClick(ad: CSJSplashAd?) {

                            }

                            override fun onSplashAdShow(ad: CSJSplashAd?) {

                            }
                        }
                    )
                }

                // Nothing is shown on load; display waits for onSplashRenderSuccess.
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {

                }
            },
            5000
        )
    }

}
