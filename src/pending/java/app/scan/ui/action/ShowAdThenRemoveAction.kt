package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 显示广告之后删除选中
 */
internal class ShowAdThenRemoveAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        // Removal happens inside the ad callback, so the selection read and UI reset both happen
        // after the ad.
        activity.adManager.showAd(1) {
            activity.removeItems(activity.adapter.selectedItems)
            activity.runOnUiThread(ResetSelectionTask(activity))
        }
    }
}
