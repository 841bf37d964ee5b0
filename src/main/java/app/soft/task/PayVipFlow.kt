/*
 * Queries an order's payment state through the presenter's payApi, saves the outcome in
 * userStore.activeKey, and reports a status code to the presenter's failureCallback on the main
 * thread.
 */
package app.soft.task

import app.cache.error.CacheException
import com.telrovik.mmbc.grop.repo.net.model.PayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayVipFlow(private val presenter: PayPresenter) {
    suspend fun run() {
        try {
            val result: PayResult =
                presenter.payApi.queryOrder(presenter.loginCode!!, presenter.orderId!!)
            // Any code other than 2 or 3 stores nothing and invokes no callback.
            if (result.code == 2) {
                presenter.userStore.activeKey = result.message
                withContext(Dispatchers.Main) {
                    presenter.failureCallback?.invoke(200, "VIP开通成功")
                }
            } else if (result.code == 3) {
                presenter.userStore.activeKey = ""
                withContext(Dispatchers.Main) {
                    presenter.failureCallback?.invoke(201, "支付失败")
                }
            }
        } catch (e: CacheException) {
            withContext(Dispatchers.Main) {
                presenter.failureCallback?.invoke(201, e.message)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                presenter.failureCallback?.invoke(202, "请求失败")
            }
        }
    }
}
