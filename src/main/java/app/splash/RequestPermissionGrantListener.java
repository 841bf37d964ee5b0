/*
 * Grant button of the permission request dialog. It dismisses the dialog, then passes true to the
 * listener if one is set, which in PermissionResultHandler triggers the system location permission
 * request.
 */
package app.splash;

import android.view.View;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;

public final class RequestPermissionGrantListener implements View.OnClickListener {
    public final RequestPermissionDialog dialog;

    @Override
    public final void onClick(View view) {
        RequestPermissionDialog dialog = this.dialog;
        dialog.dismiss();
        RequestPermissionDialog.PermissionResultListener listener = dialog.listener;
        if (listener != null) listener.onResult(true);
    }

    public RequestPermissionGrantListener(RequestPermissionDialog dialog) { this.dialog = dialog; }
}
