/*
 * When the login dialog is cancelled, this sends code -1 with two empty strings to the dialog's
 * bind callback. The confirm button sends 0 instead.
 */
package app.soft.task;

import android.content.DialogInterface;


public final class AccountDialogCancelListener implements DialogInterface.OnCancelListener {

    public final AccountLoginDialog dialog;

    public AccountDialogCancelListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AccountLoginDialog loginDialog = this.dialog;
        loginDialog.getBindCallback().invoke(-1, "", "");
    }
}
