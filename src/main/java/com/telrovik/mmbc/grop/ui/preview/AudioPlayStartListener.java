/*
 * Starts playback as soon as a MediaPlayer finishes preparing; it holds no state, so one shared
 * instance can serve every player.
 */
package com.telrovik.mmbc.grop.ui.preview;

import android.media.MediaPlayer;

final
public
class AudioPlayStartListener
implements MediaPlayer.OnPreparedListener
{
    public static final
    AudioPlayStartListener instance;

    static {
        instance = new AudioPlayStartListener();
    }

    @Override
    public final
    void onPrepared(MediaPlayer mediaPlayer)
    {
        mediaPlayer.start();
    }
}
