/*
 * Dialog button handler that cancels a pending runtime-permission request and then closes the scan
 * screen, so declining both ends the request and leaves the activity.
 */
package app.permission2;

import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.scan.ScanActivity;

import permissions.dispatcher.PermissionRequest;

public final class CancelAndFinishListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final ScanActivity activity;

    public CancelAndFinishListener(PermissionRequest request, ScanActivity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        request.cancel();
        activity.finish();
    }
}
