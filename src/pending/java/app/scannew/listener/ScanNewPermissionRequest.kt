/*
 * Implements PermissionRequest for ScanNewActivity and is used by the rationale dialog: proceed
 * requests PERMISSIONS with code 4, and cancel shows a toast that the feature needs storage
 * permission. A weak reference lets both calls return silently once the activity is collected.
 */
package app.scannew.listener

import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class ScanNewPermissionRequest(target: ScanNewActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)

    override fun proceed() {
        val localAct = activityRef.get() ?: return
        ActivityCompat.requestPermissions(
            localAct,
            PERMISSIONS,
            4
        )
    }

    override fun cancel() {
        val localAct = activityRef.get() ?: return
        Toast.makeText(localAct, "未授权存储权限,无法使用该功能", Toast.LENGTH_SHORT).show()
    }
}
