/*
 * Receives the result of the permission request dialog and, only when it is true, asks for storage
 * permission for the scan activity; a false result does nothing.
 */
package app.scan.ui.action;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

public final class PermissionResultListener implements RequestPermissionDialog.PermissionResultListener {

    public final ScanNewHeightVersionActivity activity;

    public PermissionResultListener(ScanNewHeightVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean b) {
        if (b) {
            StoragePermissionsKt.requestStoragePermission(activity);
        }
    }
}
