/*
 * Adapts the PermissionsDispatcher PermissionRequest for SoftActivity: proceed asks the system for
 * the storage permissions, and cancel shows a short toast.
 */
package app.soft.action

import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.telrovik.mmbc.grop.ui.soft.SoftActivity
import java.lang.ref.WeakReference

class PermissionRequest(
    activity: SoftActivity
) : permissions.dispatcher.PermissionRequest {

    /**
     * Held weakly so this object never keeps the activity alive; both methods silently do nothing
     * once it is gone.
     */
    private val activityRef = WeakReference(activity)

    override fun proceed() {

        activityRef.get()?.let { activity ->

            ActivityCompat.requestPermissions(
                activity,
                storagePermissions,
                6
            )
        }
    }

    override fun cancel() {

        activityRef.get()?.let { activity ->

            Toast.makeText(
                activity,
                "未授权存储权限,无法使用该功能",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
