/*
 * Shows reward video 1, and in its callback deletes the source files of the items that are
 * selected when the callback runs.
 */
package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 展示广告之后删除源文件
 */
internal class ShowAdThenDeleteAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        activity.adManager.showRewardVideo(1) {
            activity.scanModel().deleteFile(activity.adapter.getSelectedItems())
        }
    }
}
