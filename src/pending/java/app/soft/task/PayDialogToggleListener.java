package app.soft.task;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles password visibility in the login dialog.
 */
public final class PayDialogToggleListener implements View.OnClickListener {
    public final AccountLoginDialog dialog;

    public PayDialogToggleListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AccountLoginDialog loginDialog = this.dialog;
        Intrinsics.e(loginDialog, "this$0");
        // Flip the flag first; updatePasswordView reads it to redraw the field.
        loginDialog.passwordVisible ^= true;
        loginDialog.updatePasswordView();
    }
}
