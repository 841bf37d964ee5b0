/*
 * Only for round 1, opens the helper's login dialog with argument 2, whose result toasts and runs
 * the callback on code 200.
 */
package app.savedata.listeners

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class RequestAdCallbackAction(private val activity: SaveDataActivity, private val callback: () -> Unit) : (Int) -> Unit {
    override fun invoke(round: Int) {
        if (round == 1) activity.helper.showLoginDialog(2, ToastThenCallbackAction(activity, callback))
    }
}
