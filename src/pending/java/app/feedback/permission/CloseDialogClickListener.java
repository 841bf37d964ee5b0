/*
 * Click listener that dismisses the RequestPermissionDialog it was built with whenever the view it
 * is attached to is tapped.
 */
package app.feedback.permission;

import android.view.View;

import com.mz.common.init.RequestPermissionDialog;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final RequestPermissionDialog dialog;

    public CloseDialogClickListener(RequestPermissionDialog requestPermissionDialog) {
        this.dialog = requestPermissionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
