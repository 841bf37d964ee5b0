package app.soft.task;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm handler for the login dialog; it closes the dialog and then reports 0 with empty
 * strings.
 */
public final class AccountDialogConfirmListener implements View.OnClickListener {
    public final AccountLoginDialog dialog;

    public AccountDialogConfirmListener(AccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AccountLoginDialog loginDialog = this.dialog;
        Intrinsics.e(loginDialog, "this$0");
        // Dismissed before the listener runs, so the listener can open another dialog.
        loginDialog.dismiss();
        loginDialog.listener.onResult(0, "", "");
    }
}
