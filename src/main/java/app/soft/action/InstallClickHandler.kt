package app.soft.action

import app.dialog.ConfirmDialog
import app.log.ApkInstaller
import com.telrovik.mmbc.grop.ui.soft.SoftActivity
import com.telrovik.mmbc.grop.ui.soft.model.SoftData

/**
 * Click action for installing a package; the ad check decides whether the install runs at once or
 * only after a confirmation dialog and ad request.
 */
class InstallClickHandler(
    private val activity: SoftActivity
) : (SoftData) -> Unit {

    /**
     * Same gate as the delete handler: install immediately when the ad check passes, otherwise
     * only after the dialog and ad request.
     */
    override fun invoke(data: SoftData) {

        // 判断广告是否可用
        if (activity.adManager.hasActiveKey()) {

            ApkInstaller(activity, data.path).install()

        } else {

            ConfirmDialog(
                activity,
                "\u5b89\u88c5\u5b89\u88c5\u5305",
                activity.adManager.getHint()
            ) {

                // The install runs only inside this callback, so a cancelled dialog installs
                // nothing.
                activity.adManager.showRewardVideo(
                    requestType = 1
                ) {

                    ApkInstaller(activity, data.path).install()
                }

            }.show()
        }
    }
}
