package app.savedata.listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Dialog button that opens this app's system details page, where a refused permission can be
 * granted by hand.
 */
class OpenSettingsListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The package: Uri picks this app's details page. No NEW_TASK is needed because an
        // activity starts it.
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)))
    }
}
