/*
 * Binds one photo recovery row. It loads a center-cropped, rounded thumbnail with Glide, sets the
 * check icon from the selection state shared in ScanNewAdapter, and attaches a
 * PhotoItemClickListener built from the adapter, the row and the item. An item with a positive
 * filePathId is loaded through the MediaStore images content URI; any other item is loaded from
 * filePath. The base class inflates the layout named by getLayoutId.
 */
package com.telrovik.mmbc.grop.ui.scannew.adpater

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.fragment.cache.CoroutineUtils
import app.ui.scan.itemclick.PhotoItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telrovik.mmbc.grop.R

class ScanPhotoNewAdapter(fileType: Int) : ScanNewAdapter(fileType) {
    companion object {
        const val NO_FLAG = 0
    }

    override fun onBindViewHolder(holder: ScanNewAdapterHolder, position: Int) {
        getItem(position)?.let {
            val layout = holder.itemView
            // A positive filePathId is used as a MediaStore image id. For id 42 the source is the
            // external images content URI with "/42" appended. An id of 0 or below falls back to
            // filePath.
            if (it.filePathId > 0L) {
                val contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.filePathId.toString())
                if (contentUri != null) {
                    // The request is tied to the row view. Loading into the same ImageView
                    // replaces any request left over from the item the row showed before.
                    Glide.with(layout)
                        .load(contentUri)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(CoroutineUtils.dp(5f)),
                        )
                        .into(layout.findViewById<AppCompatImageView>(R.id.item_photo_album))
                }else {
                    Glide.with(layout)
                        .load(it.filePath)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(CoroutineUtils.dp(5f))
                        )
                        .into(layout.findViewById<AppCompatImageView>(R.id.item_photo_album))
                }

            }else {
                Glide.with(layout)
                    .load(it.filePath)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(CoroutineUtils.dp(5f))
                    )
                    .into(layout.findViewById<AppCompatImageView>(R.id.item_photo_album))
            }
            // Rows are recycled, so both branches set the icon's visibility. Otherwise a row could
            // keep the icon state from an earlier bind.
            if (selectionMode) {
                val selected = selectedItems.contains(it)
                if (layout.findViewById<AppCompatImageView>(R.id.mIvCheck).visibility == View.GONE) {
                    layout.findViewById<AppCompatImageView>(R.id.mIvCheck).visibility = View.VISIBLE
                }
                if (selected) {
                    layout.findViewById<AppCompatImageView>(R.id.mIvCheck).setImageResource(R.drawable.ic_playing_checked)
                } else {
                    layout.findViewById<AppCompatImageView>(R.id.mIvCheck).setImageResource(R.drawable.ic_playing_check)
                }
            } else {
                if (layout.findViewById<AppCompatImageView>(R.id.mIvCheck).visibility == View.VISIBLE) {
                    layout.findViewById<AppCompatImageView>(R.id.mIvCheck).visibility = View.GONE
                }
            }
            // A new listener is created on each bind, so a click always refers to the item
            // currently shown.
            layout.setOnClickListener(PhotoItemClickListener(this,layout,it))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.item_scan_photo_new
    }
}
