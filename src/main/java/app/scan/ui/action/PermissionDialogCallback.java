/*
 * Passes a permission dialog's yes/no answer on to a PermissionsDispatcher request: a grant
 * resumes the pending request with proceed, and a refusal ends it with cancel.
 */
package app.scan.ui.action;

import permissions.dispatcher.PermissionRequest;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;


public final class PermissionDialogCallback implements RequestPermissionDialog.PermissionResultListener {
    public final PermissionRequest request;

    public PermissionDialogCallback(PermissionRequest permissionAction) {
        this.request = permissionAction;
    }

    @Override
    public final void onResult(boolean granted) {
        PermissionRequest permissionAction = this.request;
        if (granted) {
            permissionAction.proceed();
        } else {
            permissionAction.cancel();
        }
    }
}
