package app.soft.task;

import android.view.View;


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
        // Flip the flag first; updatePasswordView reads it to redraw the field.
        loginDialog.setUsePasswordLogin(!loginDialog.getUsePasswordLogin());
        loginDialog.updateLoginMode();
    }
}
