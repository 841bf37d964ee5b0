/*
 * Builds the VIP detail screen and connects it to VipDetailViewModel. WeiXinUtil's callback sends
 * pay responses to checkPayResult and login responses to loginByWeiXin. Three LiveData streams
 * drive the pay dialog, the WeiXin pay step and the VIP status observers. onDestroy dismisses
 * tracked dialogs before unregistering the util.
 */
package com.telrovik.mmbc.grop.ui.vip

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import app.soft.task.AccountDialogClickListener
import app.soft.task.VipCloseClickListener
import app.soft.task.VipPayDialogObserver
import app.soft.task.VipStatusObserver
import app.soft.task.WeiXinPayObserver
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.base.BaseViewModelFactory
import com.telrovik.mmbc.grop.init.WeiXinUtil

class VipDetailActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_ID = 0
    }

    @JvmField
    val tag = "VipDetailActivity"

    val viewModel by viewModels<VipDetailViewModel> { BaseViewModelFactory() }

    @JvmField
    var weiXinUtil: WeiXinUtil? = null

    /**
     * Dialogs keyed by string; onDestroy dismisses any still showing and then empties the map.
     */
    @JvmField
    val dialogs = HashMap<String, Dialog>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vip_detail)

        ImmersionBar.with(this).init()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(VipCloseClickListener(this))
        findViewById<TextView>(R.id.tvAccount).setOnClickListener(AccountDialogClickListener(this))

        // Other action strings are ignored; null login data is passed on as an empty code.
        val util = WeiXinUtil(this) { action, data ->
            if (action == "com.mz.wx.pay.resp") { // 刷新支付结果
                viewModel.checkPayResult()

            } else if (action == "com.mz.wx.login.resp") { // 微信登录
                viewModel.loginByWeiXin(data.orEmpty())
            }
        }
        util.register()
        weiXinUtil = util

        viewModel.userResultLiveData.observe(this, VipPayDialogObserver(this))
        viewModel.weiXinPayDataLiveData.observe(this, WeiXinPayObserver(this))
        viewModel.activeStateLiveData.observe(this, VipStatusObserver(this))

        // Runs after the observers are attached, so its first posted state reaches
        // VipStatusObserver.
        viewModel.checkActiveResult()
    }

    override fun onDestroy() {
        for (entry in dialogs) {
            if (entry.value.isShowing) {
                entry.value.dismiss()
            }
        }
        dialogs.clear()

        super.onDestroy()

        // Unregisters the WeiXin receiver and drops the reference so callbacks stop reaching the
        // view model.
        weiXinUtil?.unregister()
        weiXinUtil = null
    }
}
