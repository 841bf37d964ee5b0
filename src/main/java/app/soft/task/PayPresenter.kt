/*
 * Drives WeChat login and VIP payment for one bound activity. bindActivity registers a WeiXinUtil
 * receiver whose login and pay responses start flows on the IO dispatcher, but only while
 * VipState.count still equals the type set by showLoginDialog. showLoginDialog opens a dialog that
 * either requests WeChat auth or runs password login. createOrder asks the server for a pay URL,
 * keeps the order id and opens the URL in a web page. release drops every reference, and
 * bindActivity calls it before rebinding.
 */
package app.soft.task

import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.cache.RepositoryHub
import app.cache.error.CacheException
import app.cache.error.PayApi
import app.cache.prefs.AppSettings
import app.log.LogUtil
import com.telrovik.mmbc.grop.App
import com.telrovik.mmbc.grop.init.WeiXinUtil
import com.telrovik.mmbc.grop.ui.about.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class PayPresenter {
    val userStore = RepositoryHub.getInstance().getRepository(AppSettings::class.java)
    val payApi = RepositoryHub.getInstance().getRepository(PayApi::class.java)
    var wxUtil: WeiXinUtil? = null
    var activity: FragmentActivity? = null
    /**
     * Stored by showLoginDialog and cleared by release; createOrder invokes it on the main thread
     * with 202 and a message.
     */
    var failureCallback: ((Int, String?) -> Unit)? = null

    /**
     * Type of the latest showLoginDialog call; WeChat responses are acted on only while it matches
     * VipState.count.
     */
    private var requestType = 0
    /**
     * Must be non-empty, together with orderId, before a pay response starts PayVipFlow.
     */
    var loginCode: String? = null
    var orderId: String? = null
    private var payDialog: AccountLoginDialog? = null

    /**
     * UI work is switched to the main thread with withContext, so this can run on the IO
     * dispatcher.
     */
    suspend fun createOrder(productId: String?) {
        if (productId.isNullOrEmpty()) return
        try {
            // A null response throws at the non-null assertion and ends in the generic Exception
            // branch below.
            val result = payApi.createOrder(
                1003,
                productId
            )!!
            // Only code 1 counts as success; any other code falls through to the failure callback.
            if (result.code == 1) {
                val messageBody = result.message
                LogUtil.info("DEV", "create pay result:$messageBody")
                val message = JSONObject(messageBody)
                val payUrl = message.optString("payUrl")
                val payOrderId = message.optString("orderId")
                // With an empty payUrl, only a toast is shown and orderId keeps its earlier value.
                if (payUrl.isNotEmpty()) {
                    orderId = payOrderId
                    // If no activity is bound, orderId is still stored but no page opens.
                    activity?.let { WebActivity.startPayUrl(it, payUrl) }
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(App.app, "支付创建失败", Toast.LENGTH_SHORT).show()
                    }

                }
                // Return so that a handled success does not also report a failure.
                return
            }
            withContext(Dispatchers.Main) {
                failureCallback?.invoke(202, "订单创建失败")
            }
        } catch (e: CacheException) {
            withContext(Dispatchers.Main) {
                failureCallback?.invoke(202, e.message)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                failureCallback?.invoke(202, "订单创建失败")
            }
        }
    }


    /**
     * 绑定页面
     *
     * @param activity activity
     */
    fun bindActivity(activity: FragmentActivity) {
        // Clears the previous activity's receiver, dialog and request state before binding a new
        // one.
        release()
        // A finishing or destroyed activity is not bound, so the presenter stays empty after
        // release.
        if (activity.isFinishing || activity.isDestroyed) return
        this.activity = activity
        val util = WeiXinUtil(activity) { action: String, code: String ->
            if (VipState.count == requestType) {
                if (action == "com.mz.wx.pay.resp") {
                    if (!orderId.isNullOrEmpty() && !loginCode.isNullOrEmpty()) {
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            // 微信支付结果
                            PayVipFlow(this@PayPresenter).run()
                        }
                    }
                } else if (action == "com.mz.wx.login.resp") {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        // The WeChat code logs in through the server; the user id it answers is
                        // kept as loginCode, which the pay-result branch needs with orderId.
                        UserVipFlow(this@PayPresenter, code).run()
                    }
                }
            }
        }
        util.register()
        wxUtil = util
    }

    /**
     * 显示登录弹窗
     *
     * @param type     请求类型
     * @param callback 回调
     */
    fun showLoginDialog(type: Int, callback: ((Int, String?) -> Unit)?) {
        // Both values are set before any check, so later WeChat responses match this type even if
        // no dialog is shown.
        VipState.count = type
        requestType = type
        // Without a bound activity, nothing is shown and the callback is not stored.
        val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) return
        // A non-empty activeKey is taken to mean VIP is already active, and the dialog is not
        // shown.
        if (!TextUtils.isEmpty(userStore.activeKey)) {
            Toast.makeText(act, "您已经开通VIP,请勿重复点击", Toast.LENGTH_SHORT).show()
            return
        }
        failureCallback = callback
        val dialog = AccountLoginDialog(
            act
        ) { i: Int, name: String, pwd: String ->
            if (i == 0) {
                Timber.tag("WeiXinUtil").e("requestLoginAuth")
                wxUtil?.requestLoginAuth()
            } else if (i == 1) {
                activity!!.lifecycleScope.launch(Dispatchers.IO) {
                    // failureCallback is read when the coroutine starts, not when the dialog was
                    // opened.
                    loginCoroutine(this@PayPresenter, name, pwd, failureCallback)
                }
            }
        }
        dialog.show()
        payDialog = dialog
    }

    /** 释放引用  */
    fun release() {
        // requestType is not reset here, so only showLoginDialog changes it.
        payDialog?.dismiss()
        payDialog = null
        wxUtil?.unregister()
        wxUtil = null
        activity = null
        loginCode = null
        orderId = null
        failureCallback = null
    }
}
