/*
 * Loads data URIs for the non-null selected items, then runs SelectExitRunnable through the
 * activity's runOnUiThread.
 */
package app.savedata.listeners

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class RefreshAfterDeleteAction(private val activity: SaveDataActivity) : () -> Unit {
    override fun invoke() {
        activity.loadDataUris(activity.adapter.selectedItems.filterNotNull())
        activity.runOnUiThread(SelectExitRunnable(activity))
    }
}
