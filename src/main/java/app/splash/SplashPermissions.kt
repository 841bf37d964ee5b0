/*
 * Declares the phone-state and storage permission sets and the check that opens the main screen
 * once storage access is held.
 */
package app.splash

import android.Manifest
import androidx.core.app.ActivityCompat
import com.telrovik.mmbc.grop.ui.SplashPermissionActivity
import permissions.dispatcher.PermissionUtils

val PHONE_STATE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_PHONE_STATE
)

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
)

fun SplashPermissionActivity.checkStoragePermissions() {
    // Otherwise both storage permissions are requested with request code 8.
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS))
        startMain()
    else
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 8)
}
