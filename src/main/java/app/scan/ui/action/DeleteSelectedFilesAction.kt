/*
 * Deletes the source files of the adapter's currently selected items through the scan model right
 * away, with no ad shown first.
 */
package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 删除源文件直接执行
 */
internal class DeleteSelectedFilesAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        activity.scanModel().deleteFile(activity.adapter.getSelectedItems())
    }
}
