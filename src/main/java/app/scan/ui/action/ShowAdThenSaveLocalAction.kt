/*
 * Shows reward video 1 and, once its callback fires, saves the selected items locally through the
 * scan model.
 */
package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

internal class ShowAdThenSaveLocalAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        activity.adManager.showRewardVideo(1) {
            activity.scanModel().saveLocal(activity.adapter.getSelectedItems())
        }
    }
}
