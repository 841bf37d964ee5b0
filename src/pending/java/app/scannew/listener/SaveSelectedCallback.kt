/*
 * Zero-argument callback that hands the adapter's selected items to the view model's saveLocal.
 */
package app.scannew.listener

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class SaveSelectedCallback(
    private val activity: ScanNewActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.saveLocal(activity.adapter.selectedItems)
    }
}
