/*
 * Shows reward video 1, then passes the selected items to loadRecordUris and posts
 * ResetSelectionTask to the UI thread.
 */
package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 显示广告之后删除选中
 */
internal class ShowAdThenRemoveAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        activity.adManager.showRewardVideo(1) {
            activity.loadRecordUris(activity.adapter.getSelectedItems())
            activity.runOnUiThread(ResetSelectionTask(activity))
        }
    }
}
