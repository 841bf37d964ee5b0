package app.soft.action;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.soft.SoftActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges the explanation dialog to a pending permission request.
 */
public final class SoftPermissionRequestListener implements RequestPermissionDialog.PermissionResultListener {
    public final h.a.a request;

    public SoftPermissionRequestListener(h.a.a request) {
        this.request = request;
    }


    @Override
    public final void onResult(boolean status) {
        h.a.a permissionRequest = this.request;
        int marker = SoftActivity.staticMarker;
        Intrinsics.e(permissionRequest, "$request");
        // Exactly one of a() or cancel() runs per result, so the pending request is always
        // settled.
        if (status) {
            permissionRequest.a();
        } else {
            permissionRequest.cancel();
        }
    }
}
