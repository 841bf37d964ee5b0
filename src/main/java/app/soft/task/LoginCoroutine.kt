/*
 * Logs in through payApi and reports the outcome, doing all UI work and callbacks on the main
 * thread. State 0 stores the message as loginCode and opens VipPaySelectDialog, while state 1
 * stores it as activeKey and reports 200. Any other state reports nothing.
 */
package app.soft.task

import app.cache.error.CacheException
import com.telrovik.mmbc.grop.ui.vip.VipPaySelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loginCoroutine(
    p: PayPresenter,
    username: String,
    password: String,
    callback: ((code: Int, message: String) -> Unit)?
) {
    try {
        // A null response fails the !! check and falls into the generic handler, which reports
        // 202.
        val response = p.payApi.login(3, username, password)!!
        if (response.state == 0) {
            p.loginCode = response.message
            withContext(Dispatchers.Main) {
                val activity = p.activity
                if (activity != null) {
                    VipPaySelectDialog(activity, ReportResultHandler(p, response.message)).show()
                }
            }
        }
        if (response.state == 1) {
            p.userStore.activeKey = response.message
            withContext(Dispatchers.Main) { callback?.invoke(200, "VIP已开通") }
        }
    } catch (e: CacheException) {
        withContext(Dispatchers.Main) { callback?.invoke(201, e.message) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { callback?.invoke(202, "请求失败") }
    }
}
