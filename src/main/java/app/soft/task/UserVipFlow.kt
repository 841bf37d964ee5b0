/*
 * Logs the user in through payApi with userCode, then either opens the payment-selection dialog or
 * records an already-active key, reporting errors through failureCallback on the main thread.
 */
package app.soft.task

import app.cache.error.CacheException
import com.telrovik.mmbc.grop.repo.net.model.UserResult
import com.telrovik.mmbc.grop.ui.vip.VipPaySelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserVipFlow(
    private val presenter: PayPresenter,
    private val userCode: String
) {
    suspend fun run() {
        try {
            // The !! turns a null login result into an exception that the generic catch reports as
            // 202.
            val result: UserResult = presenter.payApi.login(2, userCode, "")!!
            if (result.state == 0) {
                // Stored on the presenter so a later order query can send it as its login code.
                presenter.loginCode = result.message
                withContext(Dispatchers.Main) {
                    val code = result.message
                    val activity = presenter.activity
                    // No dialog is shown when the presenter has no activity, but the login code is
                    // still kept.
                    if (activity != null) {
                        VipPaySelectDialog(activity, ReportResultHandler(presenter, code)).show()
                    }
                }
            } else if (result.state == 1) {
                presenter.userStore.activeKey = result.message
                withContext(Dispatchers.Main) {
                    presenter.failureCallback?.invoke(200, "VIP已开通")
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
