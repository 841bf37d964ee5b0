/*
 * Base dialog for previewing a photo, video or audio file in a frame under a dismiss button.
 * createDialog maps a type code to one of the three subclasses. It also turns a positive
 * MediaStore id into a content uri, stores the file path, and shows the dialog. Showing runs
 * onCreate, which inflates the shared layout and adds the subclass's createContentView() result.
 * show() then resizes the window. Subclasses read uri before filePath, so these fields must be set
 * before show().
 */
package com.telrovik.mmbc.grop.ui.preview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView

import app.fragment.cache.CoroutineUtils

import com.telrovik.mmbc.grop.R

import kotlin.jvm.JvmStatic

abstract class PreviewDialog(context: Context?) : AppCompatDialog(context) {

    companion object {
        const val defaultCode = 0

        /**
         * Unknown type codes return without creating or showing anything.
         */
        @JvmStatic
        fun createDialog(context: Context?, type: Int, filePath: String, mediaId: Long) {
            // Type codes select a photo, video or audio preview
            val dialog = when (type) {
                1000, 2000, 3000 -> PreviewPhotoDialog(context)
                1001, 2001, 3001 -> PreviewVideoDialog(context)
                10002, 2002, 3002 -> PreviewAudioDialog(context)
                else -> return
            }
            // A positive media id is resolved against the matching MediaStore collection
            if (mediaId > defaultCode) {
                val baseUri = when (type) {
                    2000, 3000 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    2001, 3001 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    2002, 3002 -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
                }
                val contentUri = Uri.withAppendedPath(baseUri, mediaId.toString())
                if (contentUri != null) {
                    dialog.uri = contentUri
                }
            }
            // filePath is stored even when a uri was set, and subclasses only use it when uri is
            // null.
            dialog.filePath = filePath
            // The first show() triggers onCreate and then createContentView, which is why uri and
            // filePath are assigned above first.
            dialog.show()
        }

    }

    var uri: Uri? = null
    var filePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_preview)
        findViewById<AppCompatImageView>(R.id.dismiss_view)!!.setOnClickListener(DismissClickListener(this))
        // The content view is added with MATCH_PARENT (-1) for both width and height, filling the
        // frame.
        findViewById<FrameLayout>(R.id.parent)!!.addView(createContentView(), ViewGroup.LayoutParams(-1, -1))
    }

    override fun show() {
        super.show()
        // Window attributes are only changed after super.show(); without a window the default size
        // stays.
        val attr = window?.attributes ?: return
        // Both sizes derive from the same screenSize() value: if it returns 1080, width is 972 and
        // height is 756.
        attr.width = (CoroutineUtils.screenSize() * 0.9f).toInt()
        attr.height = (CoroutineUtils.screenSize() * 0.7f).toInt()
        window!!.attributes = attr
    }

    abstract fun createContentView(): View
}
