/*
 * Shows an image with Glide in the preview dialog, scaled to fit inside its bounds. It loads from
 * the content uri when one is set, otherwise from the file path.
 */
package com.telrovik.mmbc.grop.ui.preview

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

class PreviewPhotoDialog(context: Context?) : PreviewDialog(context) {
    override fun createContentView(): View {
        return AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // createContentView runs from onCreate, after createDialog has set uri and filePath,
            // so either source is already known here.
            if (uri != null){
                Glide.with(this@PreviewPhotoDialog.context).load(uri).into(this)
            }else{
                Glide.with(this@PreviewPhotoDialog.context).load(filePath).into(this)
            }
        }
    }
}
