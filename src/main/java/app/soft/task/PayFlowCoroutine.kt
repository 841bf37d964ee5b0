/*
 * Runs one payment attempt for an order as a suspend call, with payType choosing the path. Type 1
 * requests a WeChat order and passes the parsed payload to presenter.wxUtil. Type 2 requests an
 * Alipay order, runs the Alipay SDK and confirms the result with queryPay. Type 3 hands off to
 * presenter.createOrder. Outcomes reach the UI through presenter.failureCallback on the main
 * dispatcher, as 200 for success, 201 for failure and 202 for a request error.
 */
package app.soft.task

import android.text.TextUtils
import app.cache.error.CacheException
import app.log.LogUtil
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.telrovik.mmbc.grop.repo.net.model.PayResult
import com.telrovik.mmbc.grop.ui.vip.WeiXinPayData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayFlowCoroutine(
    private val payType:Int,
    private val presenter:PayPresenter,
    private val orderNo:String?,
) {
     /**
      * presenter.payApi calls run on the caller's dispatcher; only the Alipay SDK call moves to IO
      * and only the callbacks move to Main.
      */
     suspend  fun invoke():Unit{
         val main = Dispatchers.Main
         try {
             if (payType == 1) {
                 // orderNo!! and the trailing !! throw on null, and the outer catch turns that
                 // into a 202 callback.
                 val parBaseRsp = presenter.payApi.createWeiXinOrder(orderNo!!)!!
                 if (parBaseRsp.code == 0) {
                     // Server code 0 means no payment is needed: the message becomes the active
                     // key and a 200 callback fires.
                     presenter.userStore.activeKey = parBaseRsp.message
                     withContext(main){
                         presenter.failureCallback?.invoke(200, "VIP已开通")
                     }
                  return
                 } else if (parBaseRsp.code == 1) {
                     LogUtil.info("", "订单JSON：" + parBaseRsp.message)
                     // Code 1 carries a JSON order that is parsed into WeiXinPayData; this path
                     // fires no callback itself after requestPay.
                     val wxPayData = Gson().fromJson<WeiXinPayData>(parBaseRsp.message, WeiXinPayData::class.java)
                     presenter.orderId=wxPayData.orderid
                     presenter.wxUtil?.requestPay(wxPayData)
                 }
                 // Any other WeChat response code ends the flow silently.
                 return
             } else if (payType == 2) {
                 val parBaseRsp:PayResult=presenter.payApi.createAliPayOrder(orderNo!!)!!
                 if (parBaseRsp.code == 0) {
                     presenter.userStore.activeKey = parBaseRsp.message
                     withContext(main){
                         presenter.failureCallback?.invoke(200, "VIP已开通")
                     }
                     return
                 } else if(parBaseRsp.code == 1) {
                     // An empty Alipay order string ends the flow with no callback.
                     if (TextUtils.isEmpty(parBaseRsp.message)) {
                         return
                     }
                     LogUtil.info("", "支付宝订单参数：" + parBaseRsp.message)
                     // payV2 is called on IO rather than Main; activity!! throws if the activity
                     // is null, which reports 202.
                     val result= withContext(Dispatchers.IO){
                         PayTask(presenter.activity!!).payV2(parBaseRsp.message, true)
                     }
                     LogUtil.info("VipDetailActivity", "aliPay result:$result")
                     val resultStatus = result?.get("resultStatus")
                     val resultInfo = result?.get("result")
                     // Only status "9000" is treated as paid; any other status clears activeKey
                     // and reports 201.
                     if (TextUtils.equals(resultStatus, "9000")) {
                         // 判断resultStatus 为9000则代表支付成功
                         // 从支付结果中取出商户订单号 out_trade_no
                         try {
                             // Expects a result shaped like
                             // {"alipay_trade_app_pay_response":{"out_trade_no":...}}; a parse
                             // failure sets orderId to empty, which stops the flow below.
                             val responseJson = JsonParser.parseString(resultInfo).asJsonObject.getAsJsonObject("alipay_trade_app_pay_response")
                             val tradeNo = responseJson.get("out_trade_no").asJsonPrimitive
                             presenter.orderId=tradeNo.asString
                         } catch (exce:Exception) {
                             presenter.orderId=""
                             exce.printStackTrace()
                         }
                         // With either id empty there is nothing to confirm, so the flow returns
                         // with no callback.
                         if (TextUtils.isEmpty(presenter.orderId) || TextUtils.isEmpty(orderNo)) {
                             return
                         }
                        try {
                            // Server confirmation: code 2 stores the key and reports 200, code 3
                            // clears the key and reports 201, and any other code returns silently.
                            val orderInfo= presenter.payApi.queryPay(orderNo!!, presenter.orderId!!)!!
                            if (orderInfo.code == 2) {
                                presenter.userStore.activeKey=orderInfo.message!!
                                withContext(main){
                                    presenter.failureCallback?.invoke(200, "VIP开通成功")
                                }
                                return
                            } else if (orderInfo.code == 3) {
                                presenter.userStore.activeKey =""
                                withContext(main){
                                    presenter.failureCallback?.invoke(201, "支付失败")
                                }
                            }
                            return;
                        }catch (caches:CacheException){
                            withContext(Dispatchers.Main){
                                presenter.failureCallback?.invoke(201, caches.message)
                            }
                        }catch (e:Exception){
                            withContext(Dispatchers.Main){
                                presenter.failureCallback?.invoke(202,"请求失败")
                            }
                        }
                         return
                     } else {
                         presenter.userStore.activeKey=""
                         withContext(main){
                             presenter.failureCallback?.invoke(201, "订单支付失败")
                         }
                     }
                 }
             } else if (payType == 3) {
                 // Type 3 is delegated entirely; any other payType does nothing.
                 presenter.createOrder(orderNo)
             }
         }catch (caches:CacheException){
             withContext(Dispatchers.Main){
                 presenter.failureCallback?.invoke(201, caches.message)
             }
         }catch (e:Exception){
             withContext(Dispatchers.Main){
                 presenter.failureCallback?.invoke(202,"请求失败")
             }
         }
     }
}
