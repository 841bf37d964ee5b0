/*
 * Cancel handler for the new pay dialog that passes 0 to the dialog's callback. The confirm button
 * of the same dialog passes 1 instead.
 */
package app.soft.task;

import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;


public final class VipPayNewCancelListener implements DialogInterface.OnCancelListener {
    public final VipPayNewDialog dialog;

    public VipPayNewCancelListener(VipPayNewDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        VipPayNewDialog payDialog = this.dialog;
        payDialog.getCallback().invoke(0);
    }
}
