/*
 * Saves the adapter's selected items locally through the scan model straight away, with no ad
 * shown first.
 */
package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 保存本地直接执行
 */
internal class SaveLocalAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        activity.scanModel().saveLocal(activity.adapter.getSelectedItems())
    }
}
