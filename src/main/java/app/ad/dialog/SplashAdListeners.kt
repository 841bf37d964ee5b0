package app.ad.dialog

/**
 * Splash ad callback: shown and closed go to the two given functions.
 */
class SplashAdListeners(private val shown: () -> Unit, private val close: () -> Unit) : AdDisplayManager.AdCallback {
    /**
     * The constructor takes shown first, then close. Swapping the arguments swaps the callbacks.
     */
    override fun onDismissed() = close()

    override fun onShown() = shown()
}
