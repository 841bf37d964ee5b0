/*
 * Toasts the message for every result and runs the callback only when the code is exactly 200.
 */
package app.savedata.listeners

import android.widget.Toast
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity

class ToastThenCallbackAction(private val activity: SaveDataActivity, private val callback: () -> Unit) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        if (code == 200) callback()
    }
}
