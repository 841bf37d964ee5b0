/*
 * Plays a video in the preview dialog on a SurfaceView. The dialog registers itself as the surface
 * callback, so the player is only built once the surface exists. It reads the uri first and the
 * file path otherwise, prepares asynchronously and passes prepare events to VideoSizeListener.
 * Errors go to VideoErrorListener. The player is released both when the surface is destroyed and
 * when the dialog is dismissed.
 */
package com.telrovik.mmbc.grop.ui.preview

import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

class PreviewVideoDialog(context: Context?) : PreviewDialog(context), SurfaceHolder.Callback {

    lateinit var surfaceView: SurfaceView

    var mediaPlayer: MediaPlayer? = null

    companion object {
        const val defaultCode = 0
    }

    override fun createContentView(): View {
        surfaceView = SurfaceView(context)
        // Playback setup waits for surfaceCreated, because the player needs a live surface holder
        // for setDisplay.
        surfaceView.holder.addCallback(this)
        return surfaceView
    }

    /**
     * Releasing here covers a dismiss that happens while the surface still exists; nulling stops
     * surfaceDestroyed from releasing the player twice.
     */
    override fun dismiss() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.dismiss()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // A new player is made per surface creation; surfaceDestroyed and dismiss release it.
        val mediaPlayer = MediaPlayer()
        this.mediaPlayer = mediaPlayer
        mediaPlayer.setDisplay(holder)
        try {
            if (uri != null){
                mediaPlayer.setDataSource(context, uri!!)
            }else{
                mediaPlayer.setDataSource(filePath)
            }
        } catch (e: Exception) {
            // A source that cannot be opened shows the same error as a failed playback.
            VideoErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            // Returning skips the listeners and prepareAsync for a source that failed. The player
            // stays in the field until surfaceDestroyed or dismiss releases it.
            return
        }
        // VideoSizeListener receives both the player and this dialog once preparation finishes.
        mediaPlayer.setOnPreparedListener(VideoSizeListener(mediaPlayer, this))
        mediaPlayer.setOnErrorListener(VideoErrorListener(this))
        mediaPlayer.prepareAsync()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Surface size changes are ignored; the player stays bound to the same holder.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }
}
