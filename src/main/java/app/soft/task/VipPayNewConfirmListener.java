/*
 * Confirm button handler for the new pay dialog that passes 1 to its callback before calling
 * dismiss, the reverse of the order the select dialogs use.
 */
package app.soft.task;

import android.view.View;

import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;


public final class VipPayNewConfirmListener implements View.OnClickListener {

    public final VipPayNewDialog dialog;

    public VipPayNewConfirmListener(VipPayNewDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        VipPayNewDialog payDialog = this.dialog;
        payDialog.getCallback().invoke(1);
        payDialog.dismiss();
    }
}
