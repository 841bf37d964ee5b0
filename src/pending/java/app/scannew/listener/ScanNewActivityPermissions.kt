/*
 * Gates the scan on storage permission. requestStoragePermission starts the scan at once if both
 * permissions are held; otherwise it either shows a rationale dialog or asks the system directly.
 */
package app.scannew.listener

import android.Manifest
import androidx.core.app.ActivityCompat
import app.fragment.cache.CoroutineUtils
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity
import permissions.dispatcher.PermissionUtils

val PERMISSIONS: Array<String> = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun ScanNewActivity.requestStoragePermission() {
    val perms = PERMISSIONS //存储权限
    //判断是否获取权限
    if (PermissionUtils.hasSelfPermissions(this, *perms)) {
        startScan()
    } else {
        //申请权限
        val shouldRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *perms)
        // A rationale is due after an earlier denial; the dialog's listener receives a
        // ScanNewPermissionRequest, through which it can proceed or cancel.
        if (shouldRationale) {
            //用户拒绝权限提示信息
            val action = ScanNewPermissionRequest(this)
            val requestPermissionDialog =
                RequestPermissionDialog(this, 2).apply {
                    listener = PermissionResultListener(action)
                    show()
                }
            CoroutineUtils.showDialog(requestPermissionDialog, this)

        } else {
            // Request code 4 matches ScanNewPermissionRequest.proceed, so both paths report the
            // same code.
            ActivityCompat.requestPermissions(this, perms, 4)
        }
    }
}
