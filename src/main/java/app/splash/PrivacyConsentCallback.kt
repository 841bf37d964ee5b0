/*
 * Handles the privacy-consent answer: agreement finishes the splash activity, while refusal
 * reopens the privacy dialog with a new PrivacyDecisionHandler as its listener.
 */
package app.splash

import com.telrovik.mmbc.grop.ui.SplashInitActivity

/**
 * 隐私权协议的回调
 */
class PrivacyConsentCallback(private val activity: SplashInitActivity): (Boolean) -> Unit {

    override fun invoke(agreed: Boolean) {
        if (agreed) activity.finish()
        else activity.privacyDialog {
            this.listener = PrivacyDecisionHandler(activity)
            show()
        }
    }
}
