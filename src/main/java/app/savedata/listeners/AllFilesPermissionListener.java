/*
 * Opens the system settings screen for all-files storage access after a positive answer in a
 * permission dialog. It first tries the per-app page addressed by a package URI, falls back to the
 * general page if that throws, and does nothing on a negative answer.
 */
package app.savedata.listeners;

import android.content.Intent;
import android.net.Uri;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog.PermissionResultListener;
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

final
public
class AllFilesPermissionListener
implements PermissionResultListener
{
    public final
    SaveDataActivity activity;

    public
    AllFilesPermissionListener(SaveDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onResult(boolean granted)
    {
        if (granted) {
            try {
                Uri uri = Uri.parse("package:com.telrovik.mmbc.grop");
                // Any exception thrown while starting this screen, such as no activity handling
                // the action, sends control to the catch block below.
                activity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri));
            } catch (Exception e) {
                // Fall back to the general all-files access settings page
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                activity.startActivity(intent);
            }
        }
    }
}
