/*
 * Plays an audio file inside the shared preview dialog, showing only a static grey play icon. The
 * player is built in onCreate, which runs on the first show(), so uri and filePath must already be
 * set by then. A content uri is used when present, otherwise the file path. Playback is prepared
 * asynchronously, and both setup exceptions and player errors go to AudioErrorListener. dismiss()
 * frees the player.
 */
package com.telrovik.mmbc.grop.ui.preview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.telrovik.mmbc.grop.R

class PreviewAudioDialog(context: Context?) : PreviewDialog(context) {

    companion object {
        const val defaultCode = 0
    }

    var mediaPlayer: MediaPlayer? = null

    override fun createContentView(): View {
        return AppCompatImageView(context).apply {
            setImageResource(R.drawable.videocard_play)
            imageTintList = ColorStateList.valueOf(Color.DKGRAY)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    /**
     * The player is released before the dialog closes and then nulled, so a second dismiss() does
     * not release it again.
     */
    override fun dismiss() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaPlayer = MediaPlayer()
        try {
            // A uri set by createDialog takes priority over filePath.
            if (uri!= null){
                mediaPlayer!!.setDataSource(context, uri!!)
            }else{
                mediaPlayer!!.setDataSource(filePath)
            }
            // The prepared callback is one shared AudioPlayStartListener instance rather than a
            // new one per dialog.
            mediaPlayer!!.setOnPreparedListener(AudioPlayStartListener.instance)
            mediaPlayer!!.setOnErrorListener(AudioErrorListener(this))
            mediaPlayer!!.prepareAsync()
        } catch (ex: Exception) {
            // An exception from setDataSource or prepareAsync is reported like a playback failure:
            // MEDIA_ERROR_UNKNOWN with extra 0.
            AudioErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }
}
