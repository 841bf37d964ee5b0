/*
 * OK button handler that dismisses the VIP pay dialog first and only then passes 1 to the dialog's
 * callback.
 */
package app.soft.task;

import android.view.View;


public final class PaySelectOkListener implements View.OnClickListener {
    public final VipPayDialog dialog;

    public PaySelectOkListener(VipPayDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        VipPayDialog payDialog = this.dialog;
        payDialog.dismiss();
        payDialog.getCallback().invoke(1);
    }
}
