/*
 * Updates the bottom toolbar icons and header text each time the adapter reports a new selection
 * count. Outside selection mode it does nothing, so the views keep whatever state they last had.
 * The views are looked up by id again on every call.
 */
package app.scan.ui.action

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

internal class SelectionCountListener(private val activity: ScanNewHeightVersionActivity) : (Int) -> Unit {
    override fun invoke(count: Int) {
        if (activity.adapter.selectionMode) {
            // Any positive count switches the select, save and delete icons to their active
            // drawables and shows the count, so a count of 3 gives 已选中3项.
            if (count > 0) {
                activity.findViewById<AppCompatImageView>(R.id.iv_select)
                    .setImageResource(R.drawable.delete_select_normal)
                activity.findViewById<AppCompatImageView>(R.id.iv_save)
                    .setImageResource(R.drawable.icon_save_red)
                activity.findViewById<AppCompatImageView>(R.id.iv_del)
                    .setImageResource(R.drawable.icon_delete_last)
                activity.findViewById<AppCompatTextView>(R.id.item_back_text)
                    .text = "已选中${count}项"
            } else {
                activity.findViewById<AppCompatImageView>(R.id.iv_select)
                    .setImageResource(R.drawable.delete_select_default)
                activity.findViewById<AppCompatImageView>(R.id.iv_save)
                    .setImageResource(R.drawable.icon_save)
                activity.findViewById<AppCompatImageView>(R.id.iv_del)
                    .setImageResource(R.drawable.delete_normal)
                activity.findViewById<AppCompatTextView>(R.id.item_back_text)
                    .text = "未选中"
            }
        }
    }
}
