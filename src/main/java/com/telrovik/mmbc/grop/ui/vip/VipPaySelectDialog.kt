/*
 * Shows a pay-method picker whose rows depend on AppSettings.paySupportType. It also widens the
 * window once it is shown.
 */
package com.telrovik.mmbc.grop.ui.vip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import app.cache.RepositoryHub
import app.cache.prefs.AppSettings
import app.fragment.cache.CoroutineUtils
import app.soft.task.VipPaySelectThreeListener
import app.soft.task.VipPaySelectTwoListener
import com.telrovik.mmbc.grop.R

class VipPaySelectDialog(context: Context, val callback: (Int) -> Unit) : AppCompatDialog(context) {

    companion object {
        const val DEFAULT_ID = 0
    }

    private val payService = RepositoryHub.instance.getRepository(AppSettings::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_vip_pay_select)

        // Type 1 hides item2, type 2 hides item3, and any other value shows both.
        if (payService.paySupportType == 1) {
            findViewById<LinearLayout>(R.id.item2)!!.visibility = View.GONE

        } else if (payService.paySupportType == 2) {
            findViewById<LinearLayout>(R.id.item3)!!.visibility = View.GONE
        }

        // Listeners are attached to both rows, including a hidden one.
        findViewById<LinearLayout>(R.id.item3)!!.setOnClickListener(VipPaySelectThreeListener(this))
        findViewById<LinearLayout>(R.id.item2)!!.setOnClickListener(VipPaySelectTwoListener(this))
    }

    override fun show() {
        super.show()

        // Window attributes are edited after super.show(). The width is screenSize() minus
        // dp(40f), so 1080 and 120 give 960.
        val params = window?.attributes ?: return
        params.width = CoroutineUtils.screenSize() - CoroutineUtils.dp(40f)
        window?.attributes = params
    }
}
