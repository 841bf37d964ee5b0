/*
 * Updates the selection toolbar from a selected-item count, but only while the adapter is in
 * selection mode. A positive count swaps in the active share and delete icons and shows the count,
 * while zero or a negative count restores the default icons and the unselected text.
 */
package app.savedata.listeners

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class SelectionCountAction(private val activity: SaveDataActivity) : (Int) -> Unit {
    override fun invoke(count: Int) {
        // Outside selection mode the call leaves all three views untouched.
        if (activity.adapter.selectionMode) {
            if (count > 0) {
                activity.findViewById<AppCompatImageView>(R.id.shareBtn).setImageResource(R.drawable.delete_select_normal)
                activity.findViewById<AppCompatImageView>(R.id.deleteBtn).setImageResource(R.drawable.icon_delete_last)
                // For a count of 3 the label reads 已选中3项.
                activity.findViewById<AppCompatTextView>(R.id.item_back_text).text = "已选中$count" + "项"
            } else {
                activity.findViewById<AppCompatImageView>(R.id.shareBtn).setImageResource(R.drawable.delete_select_default)
                activity.findViewById<AppCompatImageView>(R.id.deleteBtn).setImageResource(R.drawable.delete_normal)
                activity.findViewById<AppCompatTextView>(R.id.item_back_text).text = "未选中"
            }
        }
    }
}
