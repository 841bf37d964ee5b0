/*
 * When run, shows the VIP payment dialog and stores it in the activity's vipDialog field, unless
 * the activity is finishing or destroyed. The dialog gets a close listener that wraps the activity
 * and the given adCloseListener function.
 */
package app.scannew.listener;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ShowVipDialogRunnable implements Runnable {

    public final ScanNewActivity activity;

    public final Function0 adCloseListener;

    public ShowVipDialogRunnable(ScanNewActivity activity, Function0 adCloseListener) {
        this.activity = activity;
        this.adCloseListener = adCloseListener;
    }

    @Override
    public final void run() {
        ScanNewActivity activity = this.activity;
        Function0 adCloseListener = this.adCloseListener;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(adCloseListener, "$adCloseListener");
        // Both checks keep the dialog from being shown on a window that is gone when this runs
        // after the activity has closed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            (activity.vipDialog = new VipPayNewDialog(activity, new VipDialogCloseListener(activity, adCloseListener))).show();
        }
    }

}
