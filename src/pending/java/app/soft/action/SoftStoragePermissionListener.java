/*
 * Permission dialog result handler for the soft screen. On a positive result it opens the system
 * all-files-access settings and sets the activity's settingsOpened flag; on a negative result it
 * does nothing.
 */
package app.soft.action;

import android.content.Intent;
import android.net.Uri;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.soft.SoftActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SoftStoragePermissionListener implements RequestPermissionDialog.PermissionResultListener {
    public final SoftActivity activity;

    public SoftStoragePermissionListener(SoftActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onResult(boolean status) {
        SoftActivity softActivity = this.activity;
        int marker = SoftActivity.staticMarker;
        Intrinsics.checkNotNullParameter(softActivity, "this$0");
        if (status) {
            try {
                // The first intent targets this app's own settings page through a package: URI.
                Uri uri = Uri.parse("package:com.telrovik.mmbc.grop");
                softActivity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri));
            } catch (Exception e) {
                // Fall back to the general all-files-access settings screen
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                softActivity.startActivity(intent);
            }
            // Set only after one of the two intents has started. If the fallback startActivity
            // also throws, the flag stays unchanged and the exception propagates.
            softActivity.settingsOpened = true;
        }
    }
}
