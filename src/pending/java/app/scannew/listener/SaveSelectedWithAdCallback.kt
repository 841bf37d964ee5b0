/*
 * Makes the same saveLocal call as SaveSelectedCallback, but from inside the callback passed to
 * adManager.showAd(1).
 */
package app.scannew.listener

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class SaveSelectedWithAdCallback(
    private val activity: ScanNewActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.adManager.showAd(1) {
            activity.viewModel.saveLocal(activity.adapter.selectedItems)
        }
    }
}
