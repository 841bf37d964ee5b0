/*
 * Implements PermissionRequest for ScanActivity: proceed asks for the storage permissions with
 * request code 3, and cancel shows a toast saying the feature needs storage permission. The
 * activity is held weakly, so both calls return silently once it is gone.
 */
package app.permission2

import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.telrovik.mmbc.grop.ui.scan.ScanActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class ScanActivityPermissionRequest(target: ScanActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val scanAct = activityRef.get() ?: return
        ActivityCompat.requestPermissions(scanAct, StoragePermissions.permissions, 3)
    }

    override fun cancel() {
        val scanAct = activityRef.get() ?: return
        Toast.makeText(scanAct, "未授权存储权限,无法使用该功能", Toast.LENGTH_SHORT).show()
    }
}
