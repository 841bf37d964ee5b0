/*
 * Handles an Int code: only code 1 calls lifecycleHelper.load(1), and any other code does nothing.
 */
package app.scannew.listener

import android.widget.Toast
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity

class ScanStarter(
    private val activity: ScanNewActivity,
    private val onSuccess: () -> Unit
) : Function1<Int, Unit> {
    override fun invoke(code: Int) {
        when (code) {
            1 -> {
                // The returned message is toasted on every callback, but onSuccess runs only when
                // load reports 200.
                activity.lifecycleHelper.load(1) { loadSon, message ->
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    if (loadSon == 200) {
                        onSuccess()
                    }
                }
            }
        }
    }
}
