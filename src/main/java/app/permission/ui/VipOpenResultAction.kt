/*
 * Handles a result code and message for the fragment by always toasting the message and then
 * possibly marking the VIP status label.
 */
package app.permission.ui

import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment

class VipOpenResultAction(private val fragment: MineFragment) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
        // The label changes only when the code is 200 and the helper's active key is non-empty;
        // the !! throws if the fragment has no view or the view holds no vip_status TextView.
        if (code == 200 && !TextUtils.isEmpty(fragment.vipHelper.activeKey)) {
            (fragment.view?.findViewById<TextView>(R.id.vip_status))!!.text = "成功开通VIP"
        }
    }
}
