/*
 * Once the showAd(2) callback runs, calls showWave and restartScan(scanType, true), unless a scan
 * is already in progress.
 */
package app.scannew.listener

import android.widget.Toast
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class StartScanWithAdCallback(
    private val activity: ScanNewActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.adManager.showAd(2) {
            // isScanning is set before restartScan, so a second tap during the scan gets the toast
            // instead of starting a second scan.
            if (!activity.isScanning) {
                activity.isScanning = true
                activity.showWave()
                activity.restartScan(activity.scanType, true)
            } else {
                Toast.makeText(activity, "正在检索中，请勿重复点击", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
