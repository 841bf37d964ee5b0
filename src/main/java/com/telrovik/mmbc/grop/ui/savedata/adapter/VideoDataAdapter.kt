/*
 * Binds one row of a video list: a thumbnail loaded through Glide with a centre crop and 5 dp
 * rounded corners, and a check marker driven by the selectionMode flag and selectedItems
 * collection. Items with a positive filePathId load from a MediaStore video content URI built from
 * that id; all others load straight from filePath. Each bind attaches a new VideoClickListener
 * holding this adapter, the item and the row view.
 */
package com.telrovik.mmbc.grop.ui.savedata.adapter

import android.net.Uri
import android.provider.MediaStore
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.fragment.cache.CoroutineUtils
import app.savedata.adapter.clicks.VideoClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telrovik.mmbc.grop.R

class VideoDataAdapter(
    fileType: Int
) : DataAdapter(fileType) {

    companion object {
        const val BASE_TYPE = 0
    }

    override fun getLayoutId() = R.layout.item_video

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as DataAdapterHolder
        val data = getItem(position)

        data?.run {
            //item布局
            val itemView = itemHolder.itemView
            //显示大图
            val circleCorners = RoundedCorners(CoroutineUtils.dp(5.0f))
            // An id of zero or less counts as absent; e.g. id 42 gives the external video content
            // URI with "/42" appended.
            if (this.filePathId > 0) {
                val uri = Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    this.filePathId.toString()
                )

                uri?.let {
                    Glide.with(itemView).load(it)
                        .transform(CenterCrop(), circleCorners)
                        .into(itemView.findViewById<AppCompatImageView>(R.id.item_img_video_thumbnail))
                } ?: run {
                    Glide.with(itemView).load(this.filePath)
                        .transform(CenterCrop(), circleCorners)
                        .into(itemView.findViewById<AppCompatImageView>(R.id.item_img_video_thumbnail))
                }
            } else {
                Glide.with(itemView).load(this.filePath)
                    .transform(CenterCrop(), circleCorners)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.item_img_video_thumbnail))
            }

            //根据选择状态显示
            if (selectionMode) {
                val selected = selectedItems.contains(this)
                // Toggled only when the current visibility differs, so in normal mode the marker
                // is GONE and takes no space.
                if (itemView.findViewById<AppCompatImageView>(R.id.item_video_check).visibility == GONE) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_video_check).visibility =
                        VISIBLE
                }
                // Reset on every bind because a recycled row may still carry another item's
                // checked image.
                if (selected) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_video_check)
                        .setImageResource(R.mipmap.ic_yellow_check2)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.item_video_check)
                        .setImageResource(R.mipmap.ic_img_def)
                }
            } else {
                if (itemView.findViewById<AppCompatImageView>(R.id.item_video_check).visibility == VISIBLE) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_video_check).visibility =
                        GONE
                }
            }

            // A new listener per bind ties clicks to the item now shown in this recycled row.
            itemView.setOnClickListener(VideoClickListener(this@VideoDataAdapter, this, itemView))
        }
    }
}
