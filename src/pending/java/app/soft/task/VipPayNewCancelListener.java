package app.soft.task;

import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cancel handler for the payment dialog; it reports code 0.
 */
public final class VipPayNewCancelListener implements DialogInterface.OnCancelListener {
    public final VipPayNewDialog dialog;

    public VipPayNewCancelListener(VipPayNewDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        VipPayNewDialog payDialog = this.dialog;
        int marker = VipPayNewDialog.staticMarker;
        Intrinsics.e(payDialog, "this$0");
        // Code 0 is kept distinct from 1, which the confirm handler sends.
        payDialog.callback.invoke(0);
    }
}
