/*
 * Passes the adapter's selected items to the activity's loadRecordUris, then posts
 * ResetSelectionRunnable to the UI thread, with no ad shown first.
 */
package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 直接执行
 */
internal class RemoveSelectedItemsAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        activity.loadRecordUris(activity.adapter.getSelectedItems())
        activity.runOnUiThread(ResetSelectionRunnable(activity))
    }
}
