/*
 * Starts a search at once with no ad, guarded by searchFlag in the same way as
 * ShowAdThenStartSearchAction.
 */
package app.scan.ui.action

import android.widget.Toast
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 开始扫描直接执行
 */
internal class StartSearchAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        // Once the flag is set, repeated taps only show the 正在检索中 toast instead of starting
        // another wave and scan.
        if (!activity.searchFlag) {
            activity.searchFlag = true
            activity.startWave()
            activity.switchScanType(activity.scanType, true)
        } else {
            Toast.makeText(activity, "正在检索中，请勿重复点击", Toast.LENGTH_SHORT).show()
        }
    }
}
