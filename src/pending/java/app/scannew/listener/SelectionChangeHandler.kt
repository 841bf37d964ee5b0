/*
 * Refreshes the selection bar when the selected count changes. With any item selected, it shows
 * the checked icon, the ic_down_new and ic_share icons, and the count text. With none, it shows
 * the unchecked icon, the ic_down_fail and ic_share_fail icons, and a "none selected" text. Views
 * are looked up by id on every call.
 */
package app.scannew.listener

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class SelectionChangeHandler(
    private val activity: ScanNewActivity
) : (Int) -> Unit {
    override fun invoke(selectedCount: Int) {
        // Outside selection mode the call is ignored, so the bar keeps whatever it last showed.
        if (activity.adapter.selectionMode) {
            // For example, a count of 3 gives the text 已选中3项; 0 or a negative count falls through
            // to the else branch.
            if (selectedCount > 0) {
                activity.findViewById<AppCompatImageView>(R.id.scan_file_all_select_iv)
                    .setImageResource(R.drawable.ic_checked)
                activity.findViewById<AppCompatImageView>(R.id.scan_file_down_iv)
                    .setImageResource(R.drawable.ic_down_new)
                activity.findViewById<AppCompatImageView>(R.id.scan_file_share_iv)
                    .setImageResource(R.drawable.ic_share)
                activity.findViewById<AppCompatTextView>(R.id.scan_file_all_select_tv)
                    .text = "已选中${selectedCount}项"
            } else {
                activity.findViewById<AppCompatImageView>(R.id.scan_file_all_select_iv)
                    .setImageResource(R.drawable.ic_no_checked)
                activity.findViewById<AppCompatImageView>(R.id.scan_file_down_iv)
                    .setImageResource(R.drawable.ic_down_fail)
                activity.findViewById<AppCompatImageView>(R.id.scan_file_share_iv)
                    .setImageResource(R.drawable.ic_share_fail)
                activity.findViewById<AppCompatTextView>(R.id.scan_file_all_select_tv)
                    .text = "未选中"
            }
        }
    }
}
