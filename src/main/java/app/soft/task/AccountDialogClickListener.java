/*
 * Click handler that builds a new account login dialog, wired to a login callback for the same VIP
 * activity. It shows the dialog and records it in the activity's dialogs under "accountDialog".
 */
package app.soft.task;

import android.view.View;

import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity;


public final class AccountDialogClickListener implements View.OnClickListener {

    public final VipDetailActivity activity;

    public AccountDialogClickListener(VipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VipDetailActivity vipActivity = this.activity;
        AccountLoginDialog loginDialog = new AccountLoginDialog(vipActivity, new AccountLoginCallback(vipActivity));
        loginDialog.show();
        vipActivity.dialogs.put("accountDialog", loginDialog);
    }

}
