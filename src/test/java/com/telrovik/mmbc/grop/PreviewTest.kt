/*
 * Opens each kind of preview dialog over a fresh main screen through PreviewDialog.createDialog.
 * It checks what the dialog's content frame holds, which media the dialog points at and how it
 * reports playback errors. The scan type picks the dialog: 2000 gives a photo, 3001 a video, 10002
 * audio and 2003 none. Video and audio run on Robolectric's shadow media player, where the media
 * info and exceptions registered for a path decide how setup goes.
 */
package com.telrovik.mmbc.grop

import android.media.MediaPlayer
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telrovik.mmbc.grop.ui.main.MainActivity
import com.telrovik.mmbc.grop.ui.preview.PreviewAudioDialog
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog
import com.telrovik.mmbc.grop.ui.preview.PreviewPhotoDialog
import com.telrovik.mmbc.grop.ui.preview.PreviewVideoDialog
import com.telrovik.mmbc.grop.ui.preview.AudioErrorListener
import com.telrovik.mmbc.grop.ui.preview.VideoErrorListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

class PreviewTest : AppTest() {

    private fun show(type: Int, mediaId: Long): PreviewDialog? {
        settings.isFirstPermission = false
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Counting shown dialogs before the call isolates the one it opened. singleOrNull gives
        // null when none appeared, or more than one.
        val before = ShadowDialog.getShownDialogs().size
        PreviewDialog.createDialog(screen, type, "/sdcard/DCIM/a.jpg", mediaId)
        return ShadowDialog.getShownDialogs().drop(before).singleOrNull() as PreviewDialog?
    }

    private fun content(dialog: PreviewDialog) = dialog.findViewById<FrameLayout>(R.id.parent)!!

    @Test
    fun photoPreviewShowsImageOfMediaRowAndCloses() {
        val dialog = show(2000, 42) as PreviewPhotoDialog
        // The photo is addressed by media id in the images collection, not by its path.
        assertEquals("content://media/external/images/media/42", dialog.uri.toString())
        assertTrue(content(dialog).getChildAt(0) is ImageView)
        dialog.findViewById<View>(R.id.dismiss_view)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun videoPreviewPlaysOnSurfaceAndReportsError() {
        val dialog = show(3001, 0) as PreviewVideoDialog
        // With media id 0, the video dialog keeps no URI and holds the file path instead.
        assertEquals(null, dialog.uri)
        assertEquals("/sdcard/DCIM/a.jpg", dialog.filePath)
        assertTrue(content(dialog).getChildAt(0) is SurfaceView)
        VideoErrorListener(dialog).onError(MediaPlayer(), 1, 0)
        // The error text is added as the frame's second child, after the surface.
        assertEquals(dialog.context.getString(R.string.preview_video_error), (content(dialog).getChildAt(1) as TextView).text)
    }

    @Test
    fun videoPlayerGoesWithItsSurfaceAndAFileThatCannotBeOpenedShowsTheError() {
        val video = DataSource.toDataSource("/sdcard/DCIM/a.jpg")
        // Registering media info for the path lets the shadow player accept it as a data source;
        // without it, setting the source throws.
        ShadowMediaPlayer.addMediaInfo(video, ShadowMediaPlayer.MediaInfo(1000, 0))
        val dialog = show(3001, 0) as PreviewVideoDialog
        val holder = dialog.surfaceView.holder
        dialog.surfaceCreated(holder)
        val first = dialog.mediaPlayer!!
        dialog.surfaceDestroyed(holder)
        dialog.surfaceCreated(holder)
        // Destroying the surface ends the first player. A new surface builds a fresh player that
        // is left preparing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(dialog.mediaPlayer).state)

        // With an exception registered for the path, the next player's setup throws, and the
        // dialog shows the same error text.
        ShadowMediaPlayer.addException(video, IOException("gone"))
        dialog.surfaceDestroyed(holder)
        dialog.surfaceCreated(holder)
        assertEquals(dialog.context.getString(R.string.preview_video_error), (content(dialog).getChildAt(1) as TextView).text)
    }

    @Test
    fun audioPreviewPlaysAndReportsError() {
        val dialog = show(10002, 0) as PreviewAudioDialog
        assertTrue(content(dialog).getChildAt(0) is ImageView)
        AudioErrorListener(dialog).onError(MediaPlayer(), 1, 0)
        assertEquals(dialog.context.getString(R.string.preview_audio_error), (content(dialog).getChildAt(1) as TextView).text)
        dialog.dismiss()
        // Dismissing the dialog releases the audio player and clears its field.
        assertEquals(null, dialog.mediaPlayer)
    }

    @Test
    fun documentsHaveNoPreview() {
        // Type 2003 opens no dialog, so show returns null.
        assertEquals(null, show(2003, 5))
    }
}
