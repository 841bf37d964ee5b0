package com.telrovik.mmbc.grop.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telrovik.mmbc.grop.init.WeiXinUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this after a login request; it hands the login code to WeiXinUtil's receiver as a
 * broadcast inside the app and closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK delivers the response to onResp through this handler, so the intent is handed
        // over before finish().
        WXAPIFactory.createWXAPI(this, WeiXinUtil.APP_ID, true).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Only a successful login response is forwarded. A cancelled or denied login sends no
        // broadcast at all.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // setPackage limits the broadcast to this app's own receivers.
            sendBroadcast(Intent(WeiXinUtil.RECEIVE_LOGIN_RESP).setPackage(packageName).putExtra("code", resp.code))
        }
    }
}
