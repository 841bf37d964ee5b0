/*
 * Submits the dialog's username and password only when both are non-blank after trimming.
 * Otherwise the tap does nothing and the dialog stays open.
 */
package app.soft.task

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.telrovik.mmbc.grop.R

class LoginClickListener(private val _instance: AccountLoginDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val username = _instance.findViewById<EditText>(R.id.hr_videos_f).text.toString().trim()
        val password = _instance.findViewById<EditText>(R.id.hr_videos_cover).text.toString().trim()
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return
        }
        // Dismisses before calling back, passing mode 1, which AccountLoginCallback routes to
        // loginByAccount.
        _instance.dismiss()
        _instance.bindCallback(1, username, password)
    }
}
