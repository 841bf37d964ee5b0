/*
 * Shows a dialog with one pay option and a price title read from AppSettings. Outside touches do
 * not close it. Taps and cancels go to external listeners, and callback is stored for them to
 * call.
 */
package com.telrovik.mmbc.grop.ui.vip

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.cache.prefs.AppSettings
import app.fragment.cache.CoroutineUtils
import app.cache.RepositoryHub
import app.soft.task.VipPayNewCancelListener
import app.soft.task.VipPayNewConfirmListener
import com.telrovik.mmbc.grop.R

class VipPayNewDialog(context: Context, val callback: (Int) -> Unit) : AppCompatDialog(context) {

    companion object {
        const val DEFAULT_ID = 0
    }

    private val payService = RepositoryHub.instance.getRepository(AppSettings::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_vip_pay_new)
        // A transparent window background lets the layout's own shape show.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)

        // Assigning replaces every existing paint flag with strike-through alone.
        findViewById<TextView>(R.id.tvPrice)!!.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        findViewById<LinearLayout>(R.id.item2New)!!.setOnClickListener(VipPayNewConfirmListener(this))

        setOnCancelListener(VipPayNewCancelListener(this))

        // vipPrice is cut to Int before formatting, so any fraction is dropped.
        findViewById<TextView>(R.id.tvTitle)!!.text =
            "${CoroutineUtils.formatPrice(payService.vipPrice.toInt())}元开通永久VIP"
    }
}
