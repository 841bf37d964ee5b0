/*
 * Opens the system uninstall screen for the SoftData's package through an ACTION_DELETE intent
 * with a package: URI, directly when the ad manager has an active key and otherwise after a
 * ConfirmDialog and a reward video callback.
 */
package app.soft.action

import android.content.Intent
import android.net.Uri
import app.dialog.ConfirmDialog
import com.telrovik.mmbc.grop.ui.soft.SoftActivity
import com.telrovik.mmbc.grop.ui.soft.model.SoftData

class UninstallClickHandler(
    private val activity: SoftActivity
) : (SoftData) -> Unit {

    override fun invoke(data: SoftData) {

        // 判断广告是否可用
        if (activity.adManager.hasActiveKey()) {

            // Any exception from starting the activity, such as no handler for the intent, is only
            // printed, so the click ends silently.
            try {

                // For packageName a.b the URI is package:a.b.
                val intent = Intent(
                    Intent.ACTION_DELETE,
                    Uri.parse("package:${data.packageName}")
                )

                activity.startActivity(intent)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {

            ConfirmDialog(
                activity,
                "\u5378\u8f7d\u5e94\u7528",
                activity.adManager.getHint()
            ) {
                activity.adManager.showRewardVideo(
                    requestType = 1
                ) {

                    try {

                        val intent = Intent(
                            Intent.ACTION_DELETE,
                            Uri.parse("package:${data.packageName}")
                        )

                        activity.startActivity(intent)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }.show()
        }
    }
}
