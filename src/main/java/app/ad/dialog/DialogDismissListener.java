/*
 * Detaches a dialog's lifecycle observer from its owner's lifecycle once the dialog is dismissed,
 * so the observer stops receiving lifecycle events after that.
 */
package app.ad.dialog;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;

import com.mz.common.ad.DialogLifecycleObserver;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LifecycleOwner lifecycleOwner;

    public final DialogLifecycleObserver observer;

    public DialogDismissListener(LifecycleOwner lifecycleOwner, DialogLifecycleObserver dialogLifecycleObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = dialogLifecycleObserver;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Without this removal, the owner's lifecycle would keep holding and notifying the
        // observer after the dialog is gone.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
