/*
 * Option handler for the pay selection dialog that dismisses it and then passes 2 to its callback.
 * Callers tell this option from the other by that number.
 */
package app.soft.task;

import android.view.View;

import com.telrovik.mmbc.grop.ui.vip.VipPaySelectDialog;


public final class VipPaySelectTwoListener implements View.OnClickListener {
    public final VipPaySelectDialog dialog;

    public VipPaySelectTwoListener(VipPaySelectDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        VipPaySelectDialog selectDialog = this.dialog;
        selectDialog.dismiss();
        selectDialog.getCallback().invoke(2);
    }
}
