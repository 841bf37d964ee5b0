/*
 * Routes a login dialog's result into the activity: MODE_PASSWORD requests weiXinUtil login auth,
 * 1 calls loginByAccount with the entered name and pwd, and any other mode does nothing.
 */
package app.soft.task

import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity

class AccountLoginCallback(private val _instance: VipDetailActivity) : (Int, String, String) -> Unit {
    override fun invoke(mode: Int, name: String, pwd: String) {
        when (mode) {
            AccountLoginDialog.MODE_PASSWORD -> _instance.weiXinUtil?.requestLoginAuth()
            1 -> _instance.viewModel.loginByAccount(name, pwd)
        }
    }
}
