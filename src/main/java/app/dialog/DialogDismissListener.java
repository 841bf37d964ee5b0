/*
 * Dismiss listener that detaches a DialogLifecycleObserver from its LifecycleOwner's lifecycle
 * when the dialog closes, logging the step first. This stops the observer from getting further
 * lifecycle events once the dialog is gone.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;

import com.telrovik.mmbc.grop.base.DialogLifecycleObserver;

import app.log.LogUtil;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LifecycleOwner lifecycleOwner;
    public final DialogLifecycleObserver observer;

    public DialogDismissListener(LifecycleOwner lifecycleOwner, DialogLifecycleObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        DialogLifecycleObserver observer = this.observer;
        LogUtil.info("DialogLifecycleObserver", "registerObserver:dismissListener ");
        // Lifecycle.removeObserver does nothing if the observer is not registered, so a repeated
        // dismiss does no harm.
        lifecycleOwner.getLifecycle().removeObserver(observer);
    }
}
