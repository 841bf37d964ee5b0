/*
 * Binds one saved photo per grid item: Glide loads a center-cropped, round-cornered thumbnail into
 * item_photo, and in selection mode a checkmark shows whether the row is in the shared
 * selectedItems of DataAdapter. The image source is the row's media-store id when it has one, and
 * its file path otherwise. Rows the paged list has not loaded yet come back null and are skipped.
 * Each bind attaches a new PhotoClickListener holding this adapter, the view and the row.
 */
package com.telrovik.mmbc.grop.ui.savedata.adapter

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.fragment.cache.CoroutineUtils
import app.savedata.adapter.clicks.PhotoClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telrovik.mmbc.grop.R

/**
 * 照片
 */
class PhotoDataAdapter(fileType: Int) : DataAdapter(fileType) {
    companion object {
        const val PHOTO_TYPE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.item_photo_data
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val defHolder = holder as DataAdapterHolder
        val item = getItem(position)
        if (item != null) {
            val itemView = defHolder.itemView
            if (item.filePathId > 0) {
                val rowUri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    item.filePathId.toString()
                )
                // Both branches apply the same transform, so only the load source differs between
                // them.
                if (rowUri == null) {
                    Glide.with(itemView)
                        .load(item.filePath)
                        .transform(CenterCrop(), RoundedCorners(CoroutineUtils.dp(5f)))
                        .into(
                            itemView!!.findViewById<AppCompatImageView>(R.id.item_photo)
                        )
                } else {
                    Glide.with(itemView)
                        .load(rowUri)
                        .transform(CenterCrop(), RoundedCorners(CoroutineUtils.dp(5f)))
                        .into(
                            itemView!!.findViewById<AppCompatImageView>(R.id.item_photo)
                        )
                }
            } else {
                Glide.with(itemView)
                    .load(item.filePath)
                    .transform(CenterCrop(), RoundedCorners(CoroutineUtils.dp(5f)))
                    .into(
                        itemView!!.findViewById<AppCompatImageView>(R.id.item_photo)
                    )
            }
            // As in the audio list, visibility is set only when it differs, and the icon switches
            // between the checked and unchecked drawables by membership in selectedItems.
            if (!selectionMode) {
                if (itemView.findViewById<AppCompatImageView>(R.id.mIvCheck)
                        .getVisibility() === View.VISIBLE
                ) {
                    itemView.findViewById<AppCompatImageView>(R.id.mIvCheck)
                        .setVisibility(View.GONE)
                }
            } else {
                // 显示多选状态
                val isSelected = selectedItems.contains(item)
                if (itemView.findViewById<AppCompatImageView>(R.id.mIvCheck)
                        .getVisibility() === View.GONE
                ) {
                    itemView.findViewById<AppCompatImageView>(R.id.mIvCheck)
                        .setVisibility(View.VISIBLE)
                }
                if (isSelected) {
                    itemView.findViewById<AppCompatImageView>(R.id.mIvCheck)
                        .setImageResource(R.drawable.ic_playing_checked)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.mIvCheck)
                        .setImageResource(R.drawable.ic_playing_check)
                }
            }
            //点击事件
            itemView.setOnClickListener(
                PhotoClickListener(
                    this, itemView,
                    item
                )
            )
        }
    }
}
