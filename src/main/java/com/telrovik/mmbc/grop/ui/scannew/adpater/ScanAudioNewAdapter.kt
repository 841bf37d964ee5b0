/*
 * Binds one audio recovery row. It shows the file name and the formatted size, sets the check icon
 * from the selection state shared in ScanNewAdapter, and attaches an AudioItemClickListener built
 * from the adapter, the item and the row. Positions with no loaded item are left untouched. The
 * base class inflates the row from getLayoutId in createHolder.
 */
package com.telrovik.mmbc.grop.ui.scannew.adpater

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.log.SizeFormatter
import app.ui.scan.itemclick.AudioItemClickListener
import com.telrovik.mmbc.grop.R
import java.io.File

class ScanAudioNewAdapter(fileType: Int) : ScanNewAdapter(fileType) {
    companion object {
        const val NO_FLAG = 0
    }

    override fun onBindViewHolder(holder: ScanNewAdapterHolder, position: Int) {

        getItem(position)?.let {recovery ->
            val layout = holder.itemView

            recovery.let {
                // A non-empty path wins over the stored name, so "/storage/music/a.mp3" shows as
                // "a.mp3". fileName is used only when the path is null or empty.
                if (!TextUtils.isEmpty(recovery.filePath)) {
                    val fileName = File(recovery.filePath)
                    layout.findViewById<AppCompatTextView>(R.id.item_record_name).text = fileName.name
                } else if (!TextUtils.isEmpty(recovery.fileName)) {
                    layout.findViewById<AppCompatTextView>(R.id.item_record_name).text = recovery.fileName
                }
                layout.findViewById<AppCompatTextView>(R.id.item_record_length).text =
                    SizeFormatter.formatSize(it.fileSize)

                // Rows are recycled, so both branches set the icon's visibility. Without that, a
                // row bound in selection mode would keep its check icon after the mode ends.
                if (selectionMode) {
                    val selected = selectedItems.contains(it)
                    if (layout.findViewById<AppCompatImageView>(R.id.ivChecked).visibility == View.GONE) {
                        layout.findViewById<AppCompatImageView>(R.id.ivChecked).visibility = View.VISIBLE
                    }
                    if (selected) {
                        layout.findViewById<AppCompatImageView>(R.id.ivChecked).setImageResource(R.drawable.ic_playing_checked)
                    } else {
                        layout.findViewById<AppCompatImageView>(R.id.ivChecked).setImageResource(R.drawable.ic_playing_check)
                    }
                } else {
                    if (layout.findViewById<AppCompatImageView>(R.id.ivChecked).visibility == View.VISIBLE) {
                        layout.findViewById<AppCompatImageView>(R.id.ivChecked).visibility = View.GONE
                    }
                }

                // A new listener is created on every bind, so it always holds the item currently
                // shown in this row.
                layout.setOnClickListener (AudioItemClickListener(this,it,layout))
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_scan_audio_new
    }
}
