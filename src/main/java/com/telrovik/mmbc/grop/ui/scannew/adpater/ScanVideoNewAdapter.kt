/*
 * Binds one video recovery row. It loads a center-cropped, rounded thumbnail with Glide, sets the
 * check icon from the selection state shared in ScanNewAdapter, and attaches a
 * VideoItemClickListener built from the adapter, the item and the row. An item with a positive
 * filePathId is loaded through the MediaStore video content URI; any other item is loaded from
 * filePath. The base class inflates the layout named by getLayoutId.
 */
package com.telrovik.mmbc.grop.ui.scannew.adpater

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.fragment.cache.CoroutineUtils
import app.ui.scan.itemclick.VideoItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telrovik.mmbc.grop.R

class ScanVideoNewAdapter(
    fileType: Int
) : ScanNewAdapter(fileType) {
    companion object {
        const val NO_FLAG = 0
    }

    override fun onBindViewHolder(holder: ScanNewAdapterHolder, position: Int) {
        getItem(position)?.let {
            val layout = holder.itemView
            // A positive filePathId is used as a MediaStore video id. For id 7 the source is the
            // external video content URI with "/7" appended. An id of 0 or below uses filePath
            // directly.
            if (it.filePathId > 0L) {
                val contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.filePathId.toString())
                if (contentUri != null) {
                    // Glide is bound to the row view. Loading into the same ImageView replaces any
                    // request still pending from the row's previous item.
                    Glide.with(layout)
                        .load(contentUri)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(CoroutineUtils.dp(5f)),
                        )
                        .into(layout.findViewById<AppCompatImageView>(R.id.item_video_album))
                }else {
                    Glide.with(layout)
                        .load(it.filePath)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(CoroutineUtils.dp(5f))
                        )
                        .into(layout.findViewById<AppCompatImageView>(R.id.item_video_album))
                }
            }else {
                Glide.with(layout)
                    .load(it.filePath)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(CoroutineUtils.dp(5f))
                    )
                    .into(layout.findViewById<AppCompatImageView>(R.id.item_video_album))
            }

            // Rows are recycled, so the check icon's visibility is set in both branches. Otherwise
            // an icon shown in selection mode would stay visible after the mode ends.
            if (selectionMode) {
                val selected = selectedItems.contains(it)
                if (layout.findViewById<AppCompatImageView>(R.id.item_video_check).visibility == View.GONE) {
                    layout.findViewById<AppCompatImageView>(R.id.item_video_check).visibility = View.VISIBLE
                }
                if (selected) {
                    layout.findViewById<AppCompatImageView>(R.id.item_video_check).setImageResource(R.drawable.ic_playing_checked)
                } else {
                    layout.findViewById<AppCompatImageView>(R.id.item_video_check).setImageResource(R.drawable.ic_playing_check)
                }
            } else {
                if (layout.findViewById<AppCompatImageView>(R.id.item_video_check).visibility == View.VISIBLE) {
                    layout.findViewById<AppCompatImageView>(R.id.item_video_check).visibility = View.GONE
                }
            }
            // The listener is rebuilt on every bind, so it always holds the item now shown in this
            // row.
            layout.setOnClickListener(VideoItemClickListener(this,it,layout))
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.item_scan_video_new
    }
}
