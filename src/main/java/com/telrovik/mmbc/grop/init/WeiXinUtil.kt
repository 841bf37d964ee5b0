/*
 * Wraps the WeChat open SDK to start login authorization and payment, and hands their results back
 * through codeListener. After construction, register() must run before any result can arrive: it
 * registers the app with the SDK and attaches one receiver for three actions. unregister()
 * detaches that receiver. Login and pay results come in as broadcasts carrying RECEIVE_LOGIN_RESP
 * or RECEIVE_PAY_RESP. The receiver passes that action on as type, with the code as text.
 */
package com.telrovik.mmbc.grop.init

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.annotation.Keep

import com.telrovik.mmbc.grop.ui.vip.WeiXinPayData
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@Keep
class WeiXinUtil(private val context: Context, private val codeListener: (type: String, code: String) -> Unit) {

    companion object {
        private const val TAG = "WeiXinUtil"
        const val APP_ID = "YOUR_WECHAT_APP_ID" // 这里改成自己的
        const val RECEIVE_LOGIN_RESP = "com.mz.wx.login.resp"
        const val RECEIVE_PAY_RESP = "com.mz.wx.pay.resp"
    }

    /**
     * Created once per instance with APP_ID; registerApp runs later in register() and runs again
     * each time the refresh broadcast arrives.
     */
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, APP_ID, true)
    /**
     * One receiver serves all three actions, so a single unregisterReceiver call detaches it from
     * every filter.
     */
    private val receiver = WxResponseReceiver()

    fun register() {
        wxApi.registerApp(APP_ID)
        // This broadcast comes from the WeChat app, so it is registered exported.
        register(IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED)
        // Login and pay results share one filter registered as not exported, so other apps cannot
        // deliver these actions to it on Android 13 and later.
        IntentFilter(RECEIVE_LOGIN_RESP).run {
            addAction(RECEIVE_PAY_RESP)
            register(this, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    // Android 13 and later want every runtime receiver to say whether other apps may reach it.
    private fun register(filter: IntentFilter, flag: Int) {
        // Below API 33 the flag is dropped and the plain two-argument overload is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, flag)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    // 请求登陆授权
    fun requestLoginAuth() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "none"
        wxApi.sendReq(req)
    }

    // 请求支付
    fun requestPay(data: WeiXinPayData) {
        // Each field is copied one to one from data, with no checks here, so a wrong value only
        // shows up in the SDK's response.
        val req = PayReq().also { req ->
            req.appId = data.appid
            req.partnerId = data.partnerid
            req.prepayId = data.prepayid
            req.packageValue = data.`package`
            req.nonceStr = data.noncestr
            req.timeStamp = data.timestamp
            req.sign = data.sign
        }

        wxApi.sendReq(req)
    }

    fun unregister() {
        context.unregisterReceiver(receiver)
    }

    inner class WxResponseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any other action is ignored.
            when (intent.action) {
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP" -> {
                    wxApi.registerApp(APP_ID)
                }

                RECEIVE_LOGIN_RESP -> {
                    // A missing code extra becomes "", so the listener always gets a non-null
                    // string.
                    val code = intent.getStringExtra("code") ?: ""
                    codeListener(RECEIVE_LOGIN_RESP, code)
                }

                RECEIVE_PAY_RESP -> {
                    // A missing extra defaults to 0, so an absent code reaches the listener as
                    // "0", the same as a sent 0.
                    val code = intent.getIntExtra("code", 0)
                    codeListener(RECEIVE_PAY_RESP, code.toString())
                }
            }
        }
    }

}
