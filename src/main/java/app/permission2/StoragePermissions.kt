/*
 * Holds the external-storage write and read permissions, which ScanActivityPermissionRequest
 * requests together.
 */
package app.permission2

import android.Manifest

object StoragePermissions {
    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}
