/*
 * Reports video playback failures in the preview dialog by laying an error text over the whole
 * player frame, filling it in both directions.
 */
package com.telrovik.mmbc.grop.ui.preview;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

final
public
class VideoErrorListener
implements MediaPlayer.OnErrorListener
{
    public final
    PreviewVideoDialog dialog;

    public
    VideoErrorListener(PreviewVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final
    boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        // Show a centred red error text over the player area
        TextView view = new AppCompatTextView(dialog.getContext());
        view.setText(dialog.getContext().getString(2131755211));
        view.setTextColor(-65536);
        view.setGravity(17);
        ((FrameLayout) dialog.findViewById(2131230900)).addView(view, new ViewGroup.LayoutParams(-1, -1));
        // Returning true tells MediaPlayer the error was handled, so no completion callback
        // follows.
        return true;
    }
}
