/*
 * Starts the view model's WeiXin payment only for choice 1; other choices are ignored.
 */
package app.soft.task

import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity

class WeiXinPayCallback(private val _instance: VipDetailActivity) : (Int) -> Unit {
    override fun invoke(choice: Int) {
        if (choice == 1) {
            _instance.viewModel.payWeiXin()
        }
    }
}
