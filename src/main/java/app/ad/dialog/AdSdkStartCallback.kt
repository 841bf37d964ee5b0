package app.ad.dialog

import app.log.LogUtil
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Logs how the ad SDK's start ended.
 */
class AdSdkStartCallback : TTAdSdk.Callback {
    override fun success() {
        LogUtil.info("AdSdk", "start success")
    }

    /**
     * Failure is only logged, and nothing retries the start. A null message logs as "null".
     */
    override fun fail(code: Int, message: String?) {
        LogUtil.info("AdSdk", "start fail $code $message")
    }
}
