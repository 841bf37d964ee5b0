/*
 * Dialog button handler that closes the scan screen whichever dialog or button fired it, leaving
 * any permission request untouched.
 */
package app.permission2;

import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.scan.ScanActivity;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final ScanActivity activity;

    public FinishDialogListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
