/*
 * Decides how to obtain the read and write external storage permissions for SoftActivity, going
 * straight to getSorage when both are already held.
 */
package app.soft.action

import androidx.core.app.ActivityCompat
import app.fragment.cache.CoroutineUtils
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import permissions.dispatcher.PermissionUtils
import com.telrovik.mmbc.grop.ui.soft.SoftActivity

val storagePermissions = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_EXTERNAL_STORAGE"
)

fun requestStoragePermission(activity: SoftActivity) {

    if (PermissionUtils.hasSelfPermissions(activity, *storagePermissions)) {

        activity.getSorage()

    } else if (
        PermissionUtils.shouldShowRequestPermissionRationale(
            activity,
            *storagePermissions
        )
    ) {

        // When a rationale should be shown, a dialog whose listener wraps PermissionRequest lets
        // the user go on to the system prompt or cancel.
        val dialog = RequestPermissionDialog(
            activity,
            2
        )

        dialog.listener =
            SoftPermissionRequestListener(PermissionRequest(activity))

        dialog.show()

        CoroutineUtils.attachDialog(dialog, activity)

    } else {

        // Otherwise the system prompt is shown directly, using the same request code 6 as
        // PermissionRequest.proceed.
        ActivityCompat.requestPermissions(
            activity,
            storagePermissions,
            6
        )
    }
}
