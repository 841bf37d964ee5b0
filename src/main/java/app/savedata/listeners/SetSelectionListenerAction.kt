/*
 * Sets the adapter listener's callback so that each selection-count change reaches a new
 * SelectionCountAction for this activity.
 */
package app.savedata.listeners

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter

class SetSelectionListenerAction(private val activity: SaveDataActivity) : (DataAdapter.Listener) -> Unit {
    override fun invoke(listener: DataAdapter.Listener) {
        listener.callback = SelectionCountAction(activity)
    }
}
