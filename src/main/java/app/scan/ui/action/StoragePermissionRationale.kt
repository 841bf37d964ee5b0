/*
 * Implements a PermissionsDispatcher request that runs behind the rationale dialog. proceed asks
 * again for both storage permissions with request code 5, and cancel toasts that the feature can't
 * be used. The activity is held weakly, so both calls do nothing once it is gone.
 */
package app.scan.ui.action

import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class StoragePermissionRationale(target: ScanNewHeightVersionActivity) : PermissionRequest {
    private val activityRef = WeakReference(target)

    // Re-requests the storage permissions after the rationale was accepted
    override fun proceed() {
        val act = activityRef.get() ?: return
        ActivityCompat.requestPermissions(act, STORAGE_PERMISSIONS, 5)
    }

    override fun cancel() {
        val act = activityRef.get() ?: return
        Toast.makeText(act, "未授权存储权限,无法使用该功能", Toast.LENGTH_SHORT).show()
    }
}
