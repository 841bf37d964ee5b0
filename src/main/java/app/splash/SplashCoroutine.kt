/*
 * Runs the splash sequence: after 200 ms it starts a 6-second fallback to the main screen, then
 * shows a splash ad in the frame layout, either at once or after 2.5 s depending on AdSettings.
 */
package app.splash

import app.ad.dialog.AdDisplayManager
import app.ad.dialog.AdSettings
import app.ad.dialog.SplashAdListeners
import app.ad.dialog.SplashShowTask
import com.telrovik.mmbc.grop.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.runSplash(activity: SplashActivity) {
    delay(200)
    val job = launch {
        delay(6000)
        activity.startMain()
    }
    activity.frameLayout?.apply {
        // Cancels the fallback and schedules SplashStartRunnable 12 s later; the close listener
        // goes straight to startMain.
        val listener: () -> Unit = {
            job.cancel()
            activity.handler.postDelayed(SplashStartRunnable(activity), 12000)
        }
        val closeListener: () -> Unit = {
            activity.startMain()
        }
        AdDisplayManager().withLifecycle(activity) {
            if (AdSettings.useDomesticAd) {
                showSplashAd(activity, this@apply, SplashAdListeners(listener, closeListener))
            } else {
                postDelayed(SplashShowTask(this, activity, this@apply, listener, closeListener), 2500)
            }
        }
    }
}
