/*
 * Option handler for the pay selection dialog that dismisses it and then passes 3 to its callback.
 * The sibling two-listener follows the same order but passes 2.
 */
package app.soft.task;

import android.view.View;

import com.telrovik.mmbc.grop.ui.vip.VipPaySelectDialog;


public final class VipPaySelectThreeListener implements View.OnClickListener {
    public final VipPaySelectDialog dialog;

    public VipPaySelectThreeListener(VipPaySelectDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        VipPaySelectDialog selectDialog = this.dialog;
        selectDialog.dismiss();
        selectDialog.getCallback().invoke(3);
    }
}
