/*
 * Shows reward video type 1 and passes DeleteSelectedAltAction to it as the callback.
 */
package app.savedata.listeners

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class ShowAdThenDeleteAction(private val activity: SaveDataActivity) : () -> Unit {
    override fun invoke() {
        SaveDataActivity.DEFAULT_TYPE
        activity.adManager.showRewardVideo(1, DeleteSelectedAltAction(activity))
    }
}
