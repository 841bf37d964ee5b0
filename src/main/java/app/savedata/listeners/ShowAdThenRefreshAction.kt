/*
 * Shows reward video type 1 and passes RefreshAfterDeleteAltAction to it as the callback.
 */
package app.savedata.listeners

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class ShowAdThenRefreshAction(private val activity: SaveDataActivity) : () -> Unit {
    override fun invoke() {
        SaveDataActivity.DEFAULT_TYPE
        activity.adManager.showRewardVideo(1, RefreshAfterDeleteAltAction(activity))
    }
}
