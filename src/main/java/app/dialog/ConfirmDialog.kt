/*
 * Reuses the permission dialog's layout for any title and message, and relabels its agree button
 * as the confirm action.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.telrovik.mmbc.grop.R

/**
 * Asks before an action: the confirm button dismisses the dialog and runs [onConfirm]; cancel only
 * dismisses it.
 */
class ConfirmDialog(
    context: Context,
    private val title: String,
    private val message: String?,
    private val onConfirm: () -> Unit
) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        findViewById<TextView>(R.id.tv_permission_title)!!.text = title
        findViewById<TextView>(R.id.tv_permission_message)!!.text = message
        findViewById<TextView>(R.id.mcb_permission_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.mcb_permission_agree)!!.run {
            text = "确定"
            setOnClickListener {
                // Dismissing comes first, so the dialog is already closing when onConfirm runs,
                // even if onConfirm opens another dialog or screen.
                dismiss()
                onConfirm()
            }
        }
    }

    /**
     * Alias for show(); the views are filled in onCreate, which runs on the first show.
     */
    fun showDialog() = show()
}
