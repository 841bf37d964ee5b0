/*
 * Binds one saved audio row per list item: a name, a formatted size and, in selection mode, a
 * checkmark whose icon follows membership in the shared selectedItems of DataAdapter. Rows come
 * from the paged list, so getItem can return null for a slot not loaded yet, and such a slot is
 * left unbound. Each bind attaches a new AudioClickListener holding this adapter, the row and its
 * view.
 */
package com.telrovik.mmbc.grop.ui.savedata.adapter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.savedata.adapter.clicks.AudioClickListener
import app.log.SizeFormatter
import com.telrovik.mmbc.grop.R
import java.io.File

/**
 * 音频
 */
class AudioDataAdapter(fileType: Int) : DataAdapter(fileType) {


    companion object {
        const val AUDIO_TYPE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.item_audio_data
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val defHolder = holder as DataAdapterHolder
        val item = getItem(position)
        if (item != null) {
            val itemView = defHolder.itemView
            // The name prefers the last segment of the path, e.g. "/music/a/song.mp3" shows
            // "song.mp3"; the stored fileName is used only when the path is empty, and when both
            // are empty the text is left unchanged.
            if (!TextUtils.isEmpty(item.filePath)) {
                val file = File(
                    item.filePath
                )
                itemView.findViewById<AppCompatTextView>(R.id.tvName)
                    .setText(file.name)
            } else {
                if (!TextUtils.isEmpty(item.fileName)) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvName)
                        .setText(item.fileName)
                }
            }
            itemView.findViewById<AppCompatTextView>(R.id.tvSize)
                .setText(SizeFormatter.formatSize(item.fileSize))
            // Visibility is touched only when it differs from the wanted state; outside selection
            // mode the checkmark is hidden whatever selectedItems holds.
            if (!selectionMode) {
                if (itemView.findViewById<AppCompatImageView>(R.id.ivChecked)
                        .getVisibility() === View.VISIBLE
                ) {
                    itemView.findViewById<AppCompatImageView>(R.id.ivChecked)
                        .setVisibility(View.GONE)
                }
            } else {
                // 显示多选状态
                val isSelected = selectedItems.contains(item)
                if (itemView.findViewById<AppCompatImageView>(R.id.ivChecked)
                        .getVisibility() === View.GONE
                ) {
                    itemView.findViewById<AppCompatImageView>(R.id.ivChecked)
                        .setVisibility(View.VISIBLE)
                }
                // A bound row shows a changed selection only after the adapter is notified, such
                // as by the full refresh in setSelectionMode or clearSelection.
                if (isSelected) {
                    itemView.findViewById<AppCompatImageView>(R.id.ivChecked)
                        .setImageResource(R.drawable.ic_playing_checked)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.ivChecked)
                        .setImageResource(R.drawable.ic_playing_check)
                }
            }
            // 点击事件
            itemView.setOnClickListener(
                AudioClickListener(
                    this,
                    item,
                    itemView
                )
            )
        }
    }
}
