package com.telrovik.mmbc.grop.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telrovik.mmbc.grop.init.WeiXinUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this when a payment ends; it passes the result code to WeiXinUtil's receiver, whose
 * owner then asks the server for the order's state.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, WeiXinUtil.APP_ID, true).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Every non-null response is forwarded, whether it succeeded or failed. The receiver reads
        // the outcome from the errCode extra.
        if (resp != null) {
            // setPackage limits the broadcast to this app's own receivers.
            sendBroadcast(Intent(WeiXinUtil.RECEIVE_PAY_RESP).setPackage(packageName).putExtra("code", resp.errCode))
        }
    }
}
