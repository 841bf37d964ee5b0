/*
 * Sizes the video preview surface once the player is prepared, then starts playback. The longer
 * side of the video is fitted to a bound taken from screenSize(): 70% of it for width and 50% for
 * height. The other side is scaled to keep the aspect ratio, and the result is set as centred
 * layout params on the dialog's surface view.
 */
package com.telrovik.mmbc.grop.ui.preview;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.fragment.cache.CoroutineUtils;
import app.log.LogUtil;

final
public
class VideoSizeListener
implements MediaPlayer.OnPreparedListener
{
    public final
    PreviewVideoDialog dialog;
    public final
    MediaPlayer player;

    public
    VideoSizeListener(MediaPlayer mediaPlayer, PreviewVideoDialog dialog) {
        this.player = mediaPlayer;
        this.dialog = dialog;
    }

    @Override
    public final
    void onPrepared(MediaPlayer mediaPlayer)
    {
        LogUtil.info("Preview", "video width:" + player.getVideoWidth() + ", height:" + player.getVideoHeight());
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        float maxWidth = CoroutineUtils.screenSize() * 0.7F;
        float maxHeight = CoroutineUtils.screenSize() * 0.5F;
        LogUtil.info("Preview", "max width:" + maxWidth + ",height:" + maxHeight);
        // Fit the surface into the bounds while keeping the video's aspect ratio
        int width;
        int height;
        // A landscape video, e.g. 1920x1080 with maxWidth 700, gives 700 by 700/1920*1080 = 393.
        // Square and portrait videos go to the height bound instead.
        if (videoWidth > videoHeight) {
            width = (int) maxWidth;
            height = (int) (maxWidth / videoWidth * videoHeight);
        } else {
            width = (int) (maxHeight / videoHeight * videoWidth);
            height = (int) maxHeight;
        }
        LogUtil.info("Preview", "preview width:" + width + ", height:" + height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = 17;
        SurfaceView surfaceView = dialog.surfaceView;
        surfaceView.setLayoutParams(params);
        mediaPlayer.start();
    }
}
