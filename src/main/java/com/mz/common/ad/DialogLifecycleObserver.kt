/*
 * Ties a dialog to a lifecycle owner: on destroy the dialog is dismissed and the observer
 * unregisters itself, and a pause does nothing.
 */
package com.mz.common.ad

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DialogLifecycleObserver(private val dialog: Dialog) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dialog.dismiss()
        owner.lifecycle.removeObserver(this)
    }
}
