/*
 * Dialog button listener that finishes the scan activity whatever button index is passed, so
 * pressing any button of a dialog using it closes the whole screen.
 */
package app.scan.ui.action;

import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

public final class DialogFinishListener implements DialogInterface.OnClickListener {

    public final ScanNewHeightVersionActivity activity;

    public DialogFinishListener(ScanNewHeightVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
