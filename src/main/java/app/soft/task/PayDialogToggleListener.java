package app.soft.task;

import android.view.View;


/**
 * Switches the login dialog between third-party and account-password login.
 */
public final class PayDialogToggleListener implements View.OnClickListener {
    public final AccountLoginDialog dialog;

    public PayDialogToggleListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AccountLoginDialog loginDialog = this.dialog;
        // Flip the flag first; updateLoginMode reads it to redraw the dialog.
        loginDialog.setUsePasswordLogin(!loginDialog.getUsePasswordLogin());
        loginDialog.updateLoginMode();
    }
}
