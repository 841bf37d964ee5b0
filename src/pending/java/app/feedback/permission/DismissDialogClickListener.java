/*
 * Click listener that dismisses the RequestPermissionDialog it was built with when the view is
 * tapped.
 */
package app.feedback.permission;

import android.view.View;

import com.mz.common.init.RequestPermissionDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final RequestPermissionDialog dialog;

    public DismissDialogClickListener(RequestPermissionDialog requestPermissionDialog) {
        this.dialog = requestPermissionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

}
