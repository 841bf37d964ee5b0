/*
 * Does the same delete as DeleteSelectedCallback, but runs deleteFile inside the callback given to
 * adManager.showAd(1), so deletion waits on that call.
 */
package app.scannew.listener

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class DeleteSelectedWithAdCallback(
    private val activity: ScanNewActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.adManager.showAd(1) {
            activity.viewModel.deleteFile(activity.adapter.selectedItems)
        }
    }
}
