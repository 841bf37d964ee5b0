/*
 * Dismisses the given dialog when its lifecycle owner is destroyed, then unregisters itself.
 * onPause only logs, so the dialog stays shown across pauses.
 */
package com.telrovik.mmbc.grop.base

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.log.LogUtil

class DialogLifecycleObserver(private val dialog: Dialog) : DefaultLifecycleObserver {

    private val logTag = "DialogLifecycleObserver";

    override fun onPause(owner: LifecycleOwner) {
        LogUtil.info(logTag, "onPause: dialog dismiss")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtil.info(logTag, "onDestroy: dialog dismiss")
        dialog.dismiss()
        owner.lifecycle.removeObserver(this)
    }
}
