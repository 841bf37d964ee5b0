package app.ad.dialog

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * The ad SDK's privacy switches: ads are personalised only while the user allows it.
 */
class AdCustomController(private val recommendApp: Boolean) : TTCustomController() {
    /**
     * Read once at construction; a changed user choice needs a new controller.
     */
    override fun isProgrammaticRecommend(): Boolean = recommendApp
}
