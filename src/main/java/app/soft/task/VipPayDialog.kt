/*
 * Shows a pay selection dialog. onCreate inflates lock_settings_dialog and passes the entry_d tap
 * to PaySelectOkListener, which is given this dialog. The callback takes an Int choice, and
 * WeiXinPayCallback, one such callback, acts only on 1. show() sizes the width the same way as
 * AccountLoginDialog.
 */
package app.soft.task

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import app.fragment.cache.CoroutineUtils
import com.telrovik.mmbc.grop.R

class VipPayDialog(
    context: Context,
    val callback: (choice: Int) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lock_settings_dialog)
        findViewById<LinearLayout>(R.id.entry_d).setOnClickListener(PaySelectOkListener(this))
    }

    override fun show() {
        super.show()
        val params = window?.attributes ?: return
        params.width = CoroutineUtils.screenSize() - CoroutineUtils.dp(40f)
        window?.setAttributes(params)
    }
}
