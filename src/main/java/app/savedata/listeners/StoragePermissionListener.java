/*
 * After a positive answer in the permission dialog, starts the storage permission request for the
 * saved-data activity through StoragePermissions; a negative answer is ignored.
 */
package app.savedata.listeners;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog.PermissionResultListener;
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

final
public
class StoragePermissionListener
implements PermissionResultListener
{
    public final
    SaveDataActivity activity;

    public
    StoragePermissionListener(SaveDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onResult(boolean granted)
    {
        if (granted) {
            StoragePermissions.requestStoragePermissions(activity);
        }
    }
}
