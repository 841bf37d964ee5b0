/*
 * Dialog button handler that lets the held permission request go ahead by calling proceed on it,
 * whichever button was pressed.
 */
package app.permission2;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

public final class RequestCancelListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;

    public RequestCancelListener(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        request.proceed();
    }
}
