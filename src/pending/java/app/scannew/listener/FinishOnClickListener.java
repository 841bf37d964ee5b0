/*
 * Closes the scan screen when a dialog button is pressed: onClick ignores which button was hit and
 * finishes the held activity, so any dialog using it ends the screen.
 */
package app.scannew.listener;

import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Finishes the activity when the dialog button is clicked.
 */
public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final ScanNewActivity activity;

    public FinishOnClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
