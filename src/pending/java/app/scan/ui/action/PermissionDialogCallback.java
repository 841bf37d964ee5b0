package app.scan.ui.action;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import g.r.c.j_2;

/**
 * Bridges the permission dialog's yes/no result onto the held request.
 */
public final class PermissionDialogCallback implements RequestPermissionDialog.PermissionResultListener {
    public final h.a.a request;

    public PermissionDialogCallback(h.a.a permissionAction) {
        this.request = permissionAction;
    }

    @Override
    public final void onResult(boolean granted) {
        h.a.a permissionAction = this.request;
        int marker = ScanNewHeightVersionActivity.classMarker;
        j_2.e(permissionAction, "$request");
        // Exactly one of proceed or cancel is called per result, so the request never stays
        // pending after the dialog answers.
        if (granted) {
            permissionAction.a();
        } else {
            permissionAction.cancel();
        }
    }
}
