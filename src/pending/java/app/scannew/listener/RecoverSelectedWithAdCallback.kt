/*
 * Works like RecoverSelectedCallback, but both steps run inside the showAd(1) callback, and the
 * UI-thread step posts ResetSelectionTask instead of ResetSelectionRunnable.
 */
package app.scannew.listener

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class RecoverSelectedWithAdCallback(
    private val activity: ScanNewActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.adManager.showAd(1) {
            activity.sendRecoveredFiles(activity.adapter.selectedItems)
            activity.runOnUiThread(ResetSelectionTask(activity))
        }
    }
}
