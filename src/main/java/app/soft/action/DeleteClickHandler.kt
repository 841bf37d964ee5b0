/*
 * Deletes a SoftData entry via SoftActivity.deleteSoftData, immediately when the ad manager
 * reports an active key, otherwise behind a confirm dialog and a reward video.
 */
package app.soft.action

import app.dialog.ConfirmDialog
import com.telrovik.mmbc.grop.ui.soft.SoftActivity
import com.telrovik.mmbc.grop.ui.soft.model.SoftData

class DeleteClickHandler(
    private val activity: SoftActivity
) : (SoftData) -> Unit {

    override fun invoke(data: SoftData) {

        // 判断广告是否可用
        if (activity.adManager.hasActiveKey()) {

            SoftActivity.deleteSoftData(activity, data)

        } else {

            ConfirmDialog(
                activity,
                "\u5220\u9664\u5b89\u88c5\u5305",
                activity.adManager.getHint()
            ){
                // Deletion happens only when showRewardVideo invokes this callback; if it never
                // does, the entry stays in place.
                activity.adManager.showRewardVideo(
                    requestType = 1
                ) {

                    SoftActivity.deleteSoftData(activity, data)
                }

            }.show()
        }
    }
}
