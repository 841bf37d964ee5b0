/*
 * Loads data URIs for the non-null selected items, then runs SelectResetRunnable;
 * ShowAdThenRefreshAction hands this one to showRewardVideo.
 */
package app.savedata.listeners

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class RefreshAfterDeleteAltAction(private val activity: SaveDataActivity) : () -> Unit {
    override fun invoke() {
        activity.loadDataUris(activity.adapter.selectedItems.filterNotNull())
        activity.runOnUiThread(SelectResetRunnable(activity))
    }
}
