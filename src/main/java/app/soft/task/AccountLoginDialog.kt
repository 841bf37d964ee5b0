/*
 * Shows a login dialog that switches between two groups of views in the same layout and hands the
 * chosen login to bindCallback. onCreate inflates lock_dialog, applies the current mode and wires
 * the click and cancel listeners. LoginClickListener calls bindCallback with mode 1 once both
 * fields are filled. show() then sets the window width to the screen size less 40dp.
 */
package app.soft.task

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fragment.cache.CoroutineUtils
import com.telrovik.mmbc.grop.R

class AccountLoginDialog(
    context: Context,
    val bindCallback: (mode: Int, username: String, password: String) -> Unit
) : Dialog(context) {

    /**
     * Picks which group updateLoginMode shows: true displays menuSearch and hides positionR,
     * permissionText and the numbered view, and false reverses all four.
     */
    var usePasswordLogin = true

    companion object {
        const val MODE_PASSWORD = 0
    }

    /**
     * Reads views from the inflated layout, so call it only after onCreate has run setContentView.
     * Earlier, findViewById finds nothing and the non-null result throws.
     */
    fun updateLoginMode() {
        if (usePasswordLogin) {
            findViewById<LinearLayout>(R.id.menuSearch).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.positionR).visibility = View.GONE
            findViewById<LinearLayout>(R.id.permissionText).visibility = View.GONE
            findViewById<TextView>(2131231212).visibility = View.GONE
            findViewById<TextView>(R.id.aparableRecyclerV).text = "使用账号密码"
        } else {
            findViewById<LinearLayout>(R.id.menuSearch).visibility = View.GONE
            findViewById<LinearLayout>(R.id.positionR).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.permissionText).visibility = View.VISIBLE
            findViewById<TextView>(2131231212).visibility = View.VISIBLE
            findViewById<TextView>(R.id.aparableRecyclerV).text = "使用第三方账号"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lock_dialog)
        updateLoginMode()
        findViewById<TextView>(R.id.aparableRecyclerV).setOnClickListener(PayDialogToggleListener(this))
        findViewById<LinearLayout>(R.id.search).setOnClickListener(DoNothingClickListener.INSTANCE)
        findViewById<LinearLayout>(R.id.itemCache).setOnClickListener(AccountDialogConfirmListener(this))
        setOnCancelListener(AccountDialogCancelListener(this))
        findViewById<TextView>(2131231212).setOnClickListener(LoginClickListener(this))
    }

    override fun show() {
        super.show()
        // Attributes are read after super.show(). For example, if screenSize() returns 1080 and
        // dp(40f) returns 120, the width is 960.
        val params = window?.attributes ?: return
        params.width = CoroutineUtils.screenSize() - CoroutineUtils.dp(40f)
        window?.setAttributes(params)
    }
}
