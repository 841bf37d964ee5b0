/*
 * Forwards each TimeState progress value to the activity's UI thread by posting a
 * SearchProgressRunnable that carries the value.
 */
package app.scannew.listener

import app.cache.events.TimeState
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class ProgressUpdateHandler(
    private val activity: ScanNewActivity
) : TimeState.TimeListener {
    override fun onChanged(searchProgress: Long) {
        activity.runOnUiThread(
            SearchProgressRunnable(activity, searchProgress)
        )
    }
}
