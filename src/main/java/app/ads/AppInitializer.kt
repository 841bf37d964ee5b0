/*
 * Starts the app's third-party services in one pass from the App instance: MMKV storage, Umeng
 * analytics tagged with the install channel, the Pangle ad SDK and the feedback SDK. MMKV is
 * initialized first because MmkvProperty instances open MMKV stores. The ad SDK is built with a
 * custom controller that gets the recommendation setting, and it is started only after init. The
 * feedback SDK then gets three permission interrupt handlers.
 */
package app.ads

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.telrovik.mmbc.grop.App
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import app.ad.dialog.AdCustomController
import app.ad.dialog.AdSdkStartCallback
import app.cache.RepositoryHub
import app.cache.prefs.AppSettings
import app.feedback.permission.AlbumPermissionInterrupt
import app.feedback.permission.AudioPermissionInterrupt
import app.feedback.permission.CameraPermissionInterrupt
import app.feedback.permission.ChannelHelper

object AppInitializer {

    fun initSdks(context: App) {
        val settings = RepositoryHub.instance.getRepository(AppSettings::class.java)
        // This setting is read before any SDK starts and is passed only to AdCustomController.
        val isRecommendApp = settings.isAdRecommendApp

        // MMKV 本地存储初始化
        MMKV.initialize(context)

        // 友盟相关初始化配置
        val channel = ChannelHelper.getChannel(context)
        // The channel comes from the APK comment, or is "test" when none is found.
        UMConfigure.init(
            context, "YOUR_UMENG_APP_KEY", channel,
            UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        // Umeng logging is turned off.
        UMConfigure.setLogEnabled(false)

        //穿山甲广告
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(true)
                .appName("僵尸粉清理")
                .supportMultiProcess(true)
                // 可选,是否支持多进程
                .debug(false)
                //可选，开启debug日志
                .useMediation(true)
                // 是否开启聚合能力
                .customController(AdCustomController(isRecommendApp)) // 隐私权限配置
                .build()
        )

        // start is called after init so that it uses the configuration built above.
        TTAdSdk.start(AdSdkStartCallback())

        // Feedback反馈 相关初始化配置
        com.alibaba.sdk.android.feedback.impl.FeedbackAPI.init(
            context,
            "YOUR_FEEDBACK_APP_KEY",
            "YOUR_FEEDBACK_APP_SECRET"
        )
        //拍照权限中断
        com.alibaba.sdk.android.feedback.impl.FeedbackAPI.setPermissionInterrupt(
            "camera",
            CameraPermissionInterrupt.instance
        )
        //打开相册权限中断
        com.alibaba.sdk.android.feedback.impl.FeedbackAPI.setPermissionInterrupt(
            "album",
            AlbumPermissionInterrupt.instance
        )
        //录音权限中断
        com.alibaba.sdk.android.feedback.impl.FeedbackAPI.setPermissionInterrupt(
            "audio_record",
            AudioPermissionInterrupt.instance
        )
    }
}
