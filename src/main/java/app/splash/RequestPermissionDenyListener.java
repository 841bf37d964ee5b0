/*
 * Deny button of the permission request dialog. It dismisses the dialog and passes false to its
 * result listener if one is set; with PermissionResultHandler as that listener, false leads to no
 * system request.
 */
package app.splash;

import android.view.View;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;

public final class RequestPermissionDenyListener implements View.OnClickListener {
    public final RequestPermissionDialog dialog;

    @Override
    public final void onClick(View view) {
        RequestPermissionDialog dialog = this.dialog;
        dialog.dismiss();
        RequestPermissionDialog.PermissionResultListener listener = dialog.listener;
        if (listener != null) listener.onResult(false);
    }

    public RequestPermissionDenyListener(RequestPermissionDialog dialog) { this.dialog = dialog; }
}
