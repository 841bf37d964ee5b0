/*
 * Confirm button handler that dismisses the login dialog and then sends code 0 with two empty
 * strings to its bind callback.
 */
package app.soft.task;

import android.view.View;


public final class AccountDialogConfirmListener implements View.OnClickListener {
    public final AccountLoginDialog dialog;

    public AccountDialogConfirmListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AccountLoginDialog loginDialog = this.dialog;
        loginDialog.dismiss();
        loginDialog.getBindCallback().invoke(0, "", "");
    }
}
