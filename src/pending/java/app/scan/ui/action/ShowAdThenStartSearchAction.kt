package app.scan.ui.action

import android.widget.Toast
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

/**
 * 开始扫描显示广告
 */
internal class ShowAdThenStartSearchAction(private val activity: ScanNewHeightVersionActivity) : () -> Unit {
    override fun invoke() {
        // Uses ad slot 2, unlike the save, delete and remove actions, which use 1. The searching
        // guard runs after the ad, so the flag is checked when the callback fires.
        activity.adManager.showAd(2) {
            if (!activity.searching) {
                activity.searching = true
                activity.showSearching()
                activity.searchFiles(activity.searchType, true)
            } else {
                Toast.makeText(activity, "正在检索中，请勿重复点击", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
