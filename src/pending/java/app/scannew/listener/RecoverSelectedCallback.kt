/*
 * Sends the adapter's selected items to sendRecoveredFiles, then posts a ResetSelectionRunnable to
 * the UI thread afterwards.
 */
package app.scannew.listener

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class RecoverSelectedCallback(
    private val activity: ScanNewActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.sendRecoveredFiles(activity.adapter.selectedItems)
        activity.runOnUiThread(ResetSelectionRunnable(activity))
    }
}
