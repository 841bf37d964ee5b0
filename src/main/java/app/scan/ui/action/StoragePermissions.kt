/*
 * Holds the storage permission pair and the activity's check before a search.
 * requestStoragePermission starts the search at once when both permissions are granted. When a
 * rationale is due, it shows RequestPermissionDialog with a StoragePermissionRationale. Otherwise
 * it asks directly.
 */
package app.scan.ui.action

import android.Manifest
import androidx.core.app.ActivityCompat
import app.fragment.cache.CoroutineUtils
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity
import permissions.dispatcher.PermissionUtils

internal val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

internal fun ScanNewHeightVersionActivity.requestStoragePermission() {
    val permissions = STORAGE_PERMISSIONS
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        startSearch()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
        val allow = StoragePermissionRationale(this)
        // The dialog gets a PermissionDialogCallback wrapping the rationale request, and is
        // attached through CoroutineUtils to this activity.
        RequestPermissionDialog(this, 2).apply {
            listener = PermissionDialogCallback(allow)
            show()
            CoroutineUtils.attachDialog(this, this@requestStoragePermission)
        }
    } else {
        // Request code 5 is the same one StoragePermissionRationale.proceed uses, so both request
        // paths share one code.
        ActivityCompat.requestPermissions(this, permissions, 5)
    }
}
