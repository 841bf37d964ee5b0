/*
 * Shows a modal dialog that neither the back key nor an outside touch can dismiss, so the user has
 * to press one of its two buttons. Each button gets a listener that is built with this dialog.
 */
package com.telrovik.mmbc.grop.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import app.splash.RefuseDialogCancelListener
import app.splash.RefuseDialogConfirmListener
import com.telrovik.mmbc.grop.R

class RefusePrivacyDialog(context: Context, @JvmField val callback: (Boolean) -> Unit
) : AppCompatDialog(context) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_refuse_privacy)
		setCancelable(false)
		setCanceledOnTouchOutside(false)
		// The !! throws if the layout lacks this view. Both listeners receive the dialog itself.
		findViewById<AppCompatTextView>(R.id.btn_refuse)!!.setOnClickListener(RefuseDialogCancelListener(this))
		findViewById<AppCompatTextView>(R.id.btn_ok)!!.setOnClickListener(RefuseDialogConfirmListener(this))
	}
}
