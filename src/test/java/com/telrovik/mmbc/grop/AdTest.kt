/*
 * Robolectric tests of the ad paths: the splash ad and its hand-off to MainActivity, the
 * reward-video gating, freeing a cached reward ad with its screen, the interstitial on every third
 * back, and the SDK start with the stored ad choice. Each test starts with the first-permission
 * flag cleared and the SDKs initialised, then changes the shared settings flags.
 */
package com.telrovik.mmbc.grop

import android.app.ProgressDialog
import android.os.Looper
import android.widget.FrameLayout
import app.ad.dialog.AdCustomController
import app.ad.dialog.AdDisplayManager
import app.ad.dialog.RewardLoadListener
import app.ads.AdController
import app.ads.AppInitializer
import app.feedback.permission.CameraPermissionInterrupt
import app.feedback.permission.LocalPrefs
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.mz.common.ad.AdLifecycleObserver
import com.telrovik.mmbc.grop.ui.SplashActivity
import com.telrovik.mmbc.grop.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.jvm.internal.Ref.BooleanRef

class AdTest : AppTest() {

    @Before
    fun consented() {
        // Cleared before the SDKs start, so each test runs as a later launch after consent.
        settings.isFirstPermission = false
        AppInitializer.initSdks(App.app)
    }

    private fun screen() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * An ad show is counted by the ProgressDialog it leaves among the shown dialogs.
     */
    private fun adDialogs() = ShadowDialog.getShownDialogs().count { it is ProgressDialog }

    @Test
    fun splashAdShowsAndOpensMainWhenClosed() {
        settings.closeAd = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the main-looper tasks due within the next 300 ms, so the splash's posted steps take
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, splash.findViewById<FrameLayout>(R.id.layout_splash).childCount)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingTheSplashAndComingBackOpensMain() {
        settings.closeAd = false
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Pausing then resuming stands for leaving the app and coming back; afterwards the splash
        // must go on to Main.
        controller.pause().resume()
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun rewardAdShowsThenActionRunsOnceAndNotForAnInvalidReward() {
        var runs = 0
        AdController(screen()).showRewardVideo(1) { runs++ }
        assertEquals(1, runs)
        assertEquals(1, adDialogs())
        // An invalid reward must leave runs at 1. The finally restores the flag so later tests get
        // valid rewards.
        TTRewardVideoAd.rewardValid = false
        try {
            AdController(screen()).showRewardVideo(1) { runs++ }
        } finally {
            TTRewardVideoAd.rewardValid = true
        }
        assertEquals(1, runs)
    }

    @Test
    fun rewardAdSkippedWhenClosedOrVip() {
        var runs = 0
        settings.closeVideoAd = true
        AdController(screen()).showRewardVideo(1) { runs++ }
        settings.closeVideoAd = false
        settings.activeKey = "key"
        AdController(screen()).showRewardVideo(1) { runs++ }
        // Both calls skip the ad but still run the action: first with video ads switched off, then
        // with an active key set.
        assertEquals(2, runs)
        assertEquals(0, adDialogs())
    }

    @Test
    fun cachedRewardAdIsFreedWithItsScreen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = AdDisplayManager()
        controller.get().lifecycle.addObserver(AdLifecycleObserver(manager))
        TTAdSdk.getAdManager().createAdNative(controller.get()).loadRewardVideoAd(AdSlot.Builder().build(),
            RewardLoadListener(manager, controller.get(), BooleanRef().apply { element = true }, null))
        // single() also checks that exactly one reward ad was cached by the listener.
        val ad = manager.rewardAds.values.single()!!
        controller.destroy()
        // Destroying the activity must reach the manager through AdLifecycleObserver and leave the
        // cached ad not ready.
        assertFalse(ad.mediationManager.isReady)
    }

    @Test
    fun everyThirdBackShowsInterstitialFirst() {
        val start = LocalPrefs.showInterBackCount
        val shown = (0 until 3).map {
            val before = adDialogs()
            val screen = screen()
            AdController(screen).showInterstitial()
            assertTrue(screen.isFinishing)
            adDialogs() > before
        }
        assertEquals(start + 3, LocalPrefs.showInterBackCount)
        // The count rises on every back, and an ad shows when the count before that back is a
        // multiple of 3. For example, a start of 4 gives false, false, true.
        assertEquals((0 until 3).map { (start + it) % 3 == 0 }, shown)

        // With interstitials off, the screen still finishes but the count stays at start + 3.
        settings.closeInterAd = true
        val screen = screen()
        AdController(screen).showInterstitial()
        assertTrue(screen.isFinishing)
        assertEquals(start + 3, LocalPrefs.showInterBackCount)
    }

    @Test
    fun laterLaunchStartsSdksWithAdChoice() {
        settings.isFirst = false
        settings.isAdRecommendApp = false
        // The SDK is first set up with a plain config, so the controller checked below must be the
        // one App.onCreate supplies.
        TTAdSdk.init(App.app, TTAdConfig.Builder().build())
        App.app.onCreate()
        assertFalse((TTAdSdk.getConfig().customController as AdCustomController).isProgrammaticRecommend)
        // App.onCreate also registers the camera interrupt with the feedback API under the key
        // camera.
        assertSame(CameraPermissionInterrupt.instance, FeedbackAPI.interrupts["camera"])
    }
}
