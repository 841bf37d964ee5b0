/*
 * Reacts to a code: for 1 it opens the login dialog, toasts the dialog's message whatever the
 * result, and runs the wrapped callback only when the result code is 200.
 */
package app.scan.ui.action

import android.widget.Toast
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity

internal class SearchAdCallback(private val activity: ScanNewHeightVersionActivity, private val callback: () -> Unit) : (Int) -> Unit {
    override fun invoke(code: Int) {
        // Any other code does nothing, so the callback does not run.
        if (code == 1) {
            activity.payAction.showLoginDialog(1) { resultCode, message ->
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                if (resultCode == 200) {
                    callback()
                }
            }
        }
    }
}
