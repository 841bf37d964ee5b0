/*
 * Handles VIP activation through account login, WeiXin login, key checks, order creation and pay
 * queries. Each request runs in launchUI against netRepo and reports through one of three LiveData
 * fields. The activation key is stored in preRepo.activeKey, and each path either writes or clears
 * it. userId is set only by a login result with state 0. Both payWeiXin and checkPayResult need
 * it, and checkPayResult also needs the order that payWeiXin posted.
 */
package com.telrovik.mmbc.grop.ui.vip

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.RepositoryHub
import app.log.LogUtil
import com.google.gson.Gson
import com.telrovik.mmbc.grop.base.BaseViewModel
import com.telrovik.mmbc.grop.repo.net.model.UserResult

class VipDetailViewModel(repository: RepositoryHub) : BaseViewModel(repository) {

    private val tag = "VipDetailViewModel"

    private val userResult = MutableLiveData<UserResult>() // 登录
    val userResultLiveData: LiveData<UserResult> = userResult

    /**
     * Set only when handleUserResult sees state 0; payment calls do nothing while it is null.
     */
    private var userId: String? = null

    private val weiXinPayData = MutableLiveData<WeiXinPayData>()
    val weiXinPayDataLiveData: LiveData<WeiXinPayData> = weiXinPayData

    private val activeState = MutableLiveData<Boolean>()
    val activeStateLiveData: LiveData<Boolean> = activeState

    /**
     * 账号登录
     */
    fun loginByAccount(name: String, pwd: String) {
        launchUI {
            // Login type 3 sends the name and password; type 2 below sends the WeiXin code with an
            // empty password.
            val result = netRepo.login(3, name, pwd)!!
            handleUserResult(result)
        }
    }

    /**
     * 微信登录
     */
    fun loginByWeiXin(code: String) {
        LogUtil.info(tag, "微信登录")

        launchUI {
            val result = netRepo.login(2, code, "")!!
            handleUserResult(result)
        }
    }

    /**
     * For state 0, message is kept as userId and the pay dialog observer is notified. For state 1,
     * message is stored as the activation key and active is reported. Any other state changes
     * nothing.
     */
    private fun handleUserResult(result: UserResult) {
        LogUtil.info(tag, "request result:$result")

        if (result.state == 0) {
            userId = result.message

            userResult.postValue(result)

        } else if (result.state == 1) {
            preRepo.activeKey = result.message

            activeState.postValue(true)
        }
    }

    /**
     * 检查激活状态
     */
    fun checkActiveResult() {
        LogUtil.info(tag, "checkActiveResult")

        val key = preRepo.activeKey
        // A null or empty key reports inactive at once, with no network call.
        if (TextUtils.isEmpty(key)) {
            activeState.postValue(false)
            return
        }

        launchUI {
            val result = netRepo.checkKey(key)!!
            LogUtil.info(tag, "checkActiveResult -- $result")

            // State 0 clears the stored key, state 1 confirms active, and other states post
            // nothing.
            if (result.state == 0) {
                preRepo.activeKey = ""

                activeState.postValue(false)

            } else if (result.state == 1) {
                activeState.postValue(true)
            }
        }
    }

    /**
     * 检查微信支付结果
     */
    fun checkPayResult() {
        // Reads the current order from weiXinPayData, so a pay response received before payWeiXin
        // posted an order is dropped.
        val orderId = weiXinPayData.value?.orderid
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(userId)) return

        launchUI {
            LogUtil.info(tag, "checkPayResult -- $orderId , $userId")

            val result = netRepo.queryPay(userId!!, orderId!!)!!
            LogUtil.info(tag, "checkPayResult -- $result")

            // Code 2 stores message as the new key and reports active; code 3 clears it; other
            // codes leave the state as it is.
            if (result.code == 2) {
                preRepo.activeKey = result.message

                activeState.postValue(true)

            } else if (result.code == 3) {
                preRepo.activeKey = ""

                activeState.postValue(false)
            }
        }
    }

    /**
     * 微信支付
     */
    fun payWeiXin() {
        launchUI {
            // Exits the coroutine without a request when no login has set userId.
            val userId = userId ?: return@launchUI

            val result = netRepo.createWeiXinOrder(userId)!!
            // Code 0 activates directly with message as the key. Code 1 carries order JSON, which
            // is parsed into WeiXinPayData for WeiXinPayObserver.
            if (result.code == 0) {
                preRepo.activeKey = result.message

                activeState.postValue(true)

            } else if (result.code == 1) {
                LogUtil.info(tag, "订单JSON：${result.message}")
                val payData = Gson().fromJson(result.message, WeiXinPayData::class.java)

                weiXinPayData.postValue(payData)
            }
        }
    }
}
