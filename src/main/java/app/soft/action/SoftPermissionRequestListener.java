package app.soft.action;

import permissions.dispatcher.PermissionRequest;
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.soft.SoftActivity;


/**
 * Bridges the explanation dialog to a pending permission request.
 */
public final class SoftPermissionRequestListener implements RequestPermissionDialog.PermissionResultListener {
    public final PermissionRequest request;

    public SoftPermissionRequestListener(PermissionRequest request) {
        this.request = request;
    }


    @Override
    public final void onResult(boolean status) {
        PermissionRequest permissionRequest = this.request;
        // Exactly one of proceed() or cancel() runs per result, so the pending request is always
        // settled.
        if (status) {
            permissionRequest.proceed();
        } else {
            permissionRequest.cancel();
        }
    }
}
