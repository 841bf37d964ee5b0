/*
 * Suspends while the scan model gathers all file data for a complete scan, so it must be called
 * from a coroutine.
 */
package app.scan.ui.action

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

internal class LoadAllFilesAction(private val activity: ScanNewHeightVersionActivity) {
    suspend operator fun invoke() {
        activity.scanModel().getAllFileDataCompleteScan()
    }
}
