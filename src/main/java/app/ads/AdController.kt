/*
 * Decides whether to show interstitial and reward-video ads from the AppSettings flags and the
 * stored active key, and otherwise runs the ad flow. Both entry points check the close flag first
 * and then the key, and either one short-circuits the ad. showInterstitial ends by finishing the
 * activity, either directly or through the InterBackDialog callback, and uses the persisted
 * LocalPrefs counter to pace the dialog. showRewardVideo either calls the caller's listener at
 * once, or shows a progress dialog and asks the Pangle SDK to load a reward ad, with
 * RewardLoadListener holding the dialog, the activity, a shared flag and the close listener.
 */
package app.ads

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.ad.dialog.AdDisplayManager
import app.ad.dialog.InterBackDialog
import app.ad.dialog.RewardLoadListener
import app.ad.dialog.SplashAdListeners
import app.cache.RepositoryHub
import app.cache.prefs.AppSettings
import app.feedback.permission.LocalPrefs
import app.log.LogUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.mz.common.ad.AdLifecycleObserver
import kotlin.jvm.internal.Ref.BooleanRef

class AdController(private val activity: FragmentActivity) {

    private val settings: AppSettings = RepositoryHub.instance.getRepository(AppSettings::class.java)

    // 激励视频广告是否关闭状态
    fun isRewardEnabled(): Boolean {
        // A true value means reward videos are switched off, and getHint then picks its first
        // message.
        return settings.closeVideoAd
    }

    /** The message of the confirm dialog shown before a reward-gated action. */
    fun getHint(): String =
        if (isRewardEnabled()) "确定要继续吗？" else "观看一段激励视频后即可免费使用该功能"

    /**
     * TextUtils.isEmpty treats null and "" alike, so only a non-empty activeKey counts and skips
     * every ad in this class.
     */
    fun hasActiveKey(): Boolean {
        return !TextUtils.isEmpty(settings.activeKey)
    }

    fun showInterstitial() {
        if (settings.closeInterAd) {
            activity.finish()
            return
        }

        if (hasActiveKey()) {
            activity.finish()
            LogUtil.info("AdManager", "showInter check activeKey exists")
            return
        }

        // 每三次返回展示一次插屏弹窗
        val check = LocalPrefs.showInterBackCount
        // The stored value is bumped before it is tested. With the default of 1, calls see 1, 2
        // and then 3, so the dialog appears on the third call and on every third call after it.
        LocalPrefs.showInterBackCount = check + 1
        if (check % 3 == 0) {
            // On this path the activity is not finished here; finishing is left to the callback
            // passed to the dialog.
            InterBackDialog.show(activity, object : (() -> Unit) {
                override fun invoke() {
                    activity.finish()
                }
            })
        }
        else{
            activity.finish()
        }
    }

    fun checkInterstitial() {
        if (settings.closeInterAd) {
            return
        }

        if (hasActiveKey()) {
            LogUtil.info("AdManager", "showInter check activeKey exists")
            return
        }
    }

    /**
     * 展示激励视频广告，广告关闭或无需展示时回调 adCloseListener
     */
    fun showRewardVideo(requestType: Int, adCloseListener: (() -> Unit)) {
        // The listener runs synchronously before anything is loaded, so the caller's action goes
        // ahead at once.
        if (settings.closeVideoAd) {
            adCloseListener()
            return
        }

        if (hasActiveKey()) {
            adCloseListener()
            return
        }

        val adVideoCloseListener = {
            adCloseListener()
        }

        val dialog = AdDisplayManager()
        // The observer is attached to the activity's lifecycle and given the same dialog that
        // RewardLoadListener later receives.
        activity.lifecycle.addObserver(AdLifecycleObserver(dialog))

        // The first callback is an empty lambda; the wrapped close listener is the second
        // argument.
        val closeHolder = SplashAdListeners({}, adVideoCloseListener)

        // If the activity is already finishing, no ad is requested, and this method does not call
        // adCloseListener on this path.
        if (!activity.isFinishing) {

            dialog.showProgress(activity)

            // 穿山甲广告
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            // The slot asks for a vertical video, with a mediation reward of amount 1.
            var adSlot =
                AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_AD_SLOT_ID")
                    .setOrientation(TTAdConstant.VERTICAL) //必传参数，表示期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setRewardAmount(1)
                            .setRewardName("次免费使用功能的机会")
                            .build()
                    )
                    .build()

            // BooleanRef is a mutable boolean box shared by reference with RewardLoadListener, and
            // it starts as true.
            val show = BooleanRef()
            show.element = true
            //使用SDK自定义的Listener
            mTTAdNative.loadRewardVideoAd(
                adSlot,
                RewardLoadListener(dialog, activity, show, closeHolder)
            )
        }
    }


}
