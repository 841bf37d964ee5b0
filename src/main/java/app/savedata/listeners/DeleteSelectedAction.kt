/*
 * Passes the adapter's selected items, with null entries dropped, to the view model's deleteFile.
 */
package app.savedata.listeners

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class DeleteSelectedAction(private val activity: SaveDataActivity) : () -> Unit {
    override fun invoke() {
        SaveDataActivity.DEFAULT_TYPE
        activity.viewModel.deleteFile(activity.adapter.selectedItems.filterNotNull())
    }
}
