/*
 * Requests the write and read external storage permissions for SaveDataActivity under request code
 * 2, and returns at once if both are already granted. When a rationale should be shown, a
 * RequestPermissionDialog is used whose listener wraps a StorageRequestCallback, so that
 * proceeding asks the system again and cancelling shows a toast.
 */
@file:JvmName("StoragePermissions")

package app.savedata.listeners

import android.Manifest
import androidx.core.app.ActivityCompat
import app.fragment.cache.CoroutineUtils
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import permissions.dispatcher.PermissionUtils
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

// Shows a rationale dialog when the user already declined once, otherwise asks the system directly.
fun requestStoragePermissions(activity: SaveDataActivity) {
    val perms = STORAGE_PERMISSIONS
    if (PermissionUtils.hasSelfPermissions(activity, *perms)) return
    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, *perms)) {
        // The callback holds the activity weakly, so a late dialog result does nothing once the
        // activity is gone.
        val callback = StorageRequestCallback(activity)
        RequestPermissionDialog(activity, 2).apply {
            this.listener = RequestResultListener(callback)
            show()
            // Request code 2 here matches the one StorageRequestCallback uses, so both paths
            // report their results under the same code.
            CoroutineUtils.attachDialog(this, activity)
        }
    } else ActivityCompat.requestPermissions(activity, perms, 2)
}
