/*
 * Handles a success flag: on true it finishes the activity, and on false it asks the fragment to
 * show its privacy dialog instead.
 */
package app.permission.ui

import androidx.fragment.app.FragmentActivity
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment

class FinishOrRefreshAction(private val activity: FragmentActivity, private val fragment: MineFragment) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) activity.finish() else fragment.showPrivacyDialog()
    }
}
