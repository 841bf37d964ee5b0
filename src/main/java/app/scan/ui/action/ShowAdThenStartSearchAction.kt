/*
 * Shows reward video 2, then starts a search unless one is already running.
 */
package app.scan.ui.action

import android.widget.Toast
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 开始扫描显示广告
 */
internal class ShowAdThenStartSearchAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        activity.adManager.showRewardVideo(2) {
            // searchFlag is set before the wave starts and the scan type is switched, so a second
            // tap while the search runs only shows a warning toast.
            if (!activity.searchFlag) {
                activity.searchFlag = true
                activity.startWave()
                activity.switchScanType(activity.scanType, true)
            } else {
                Toast.makeText(activity, "正在检索中，请勿重复点击", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
