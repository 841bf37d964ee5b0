package app.scannew.listener;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

/**
 * Opens the all-files access settings when the permission dialog is confirmed.
 */
public final class AllFilesPermissionCallback implements RequestPermissionDialog.Callback {
    public final ScanNewActivity activity;

    public AllFilesPermissionCallback(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean confirmed) {
        // A declined dialog does nothing and leaves the pending flag as it was.
        if (confirmed) {
            try {
                // Try the direct package-specific settings first
                Uri packageUri = Uri.parse("package:com.telrovik.mmbc.grop");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
                activity.startActivity(intent);
            } catch (Exception e) {
                // Fallback to general settings if app-specific fails
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activity.startActivity(intent);
            }
            // Remember that the settings screen was opened
            activity.pendingStorageCheck = true;
        }
    }
}
