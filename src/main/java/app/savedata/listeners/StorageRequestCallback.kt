/*
 * Serves as the callback behind the storage rationale dialog: proceed asks the system for the
 * storage permissions under code 2, and cancel toasts a refusal message.
 */
package app.savedata.listeners

import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity
import java.lang.ref.WeakReference

class StorageRequestCallback(target: SaveDataActivity) : permissions.dispatcher.PermissionRequest {
    /**
     * A weak reference keeps the callback from holding the activity alive; once it has been
     * collected, both methods silently do nothing.
     */
    private val activityRef: WeakReference<SaveDataActivity> = WeakReference(target)

    override fun proceed() {
        activityRef.get()?.let { act -> ActivityCompat.requestPermissions(act, STORAGE_PERMISSIONS, 2) }
    }

    override fun cancel() {
        activityRef.get()?.let { act -> Toast.makeText(act, "未授权存储权限,无法使用该功能", Toast.LENGTH_SHORT).show() }
    }
}
