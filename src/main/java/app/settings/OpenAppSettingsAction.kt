/*
 * Ignores the request code and opens the system app-details settings screen, targeting this app
 * through a package: URI built from the activity's package name.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import com.telrovik.mmbc.grop.ui.per.PerActivity

class OpenAppSettingsAction(private val activity: PerActivity) : (Int) -> Unit {
    override fun invoke(requestCode: Int) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
