/*
 * Bridges the permission dialog to the storage permission request: when onResult gets true it
 * calls requestStoragePermission for the held activity, and a false result does nothing at all.
 */
package app.scannew.listener;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

/**
 * Requests the storage permission when the permission dialog is confirmed.
 */
public final class StoragePermissionCallback implements RequestPermissionDialog.Callback {
    public final ScanNewActivity activity;

    public StoragePermissionCallback(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            ScanNewActivityPermissionsKt.requestStoragePermission(activity);
        }
    }
}
