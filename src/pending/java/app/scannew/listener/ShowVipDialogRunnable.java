package app.scannew.listener;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;

import g.r.b.a;
import g.r.c.Intrinsics;

/**
 * Shows the VIP dialog later, when posted. It checks the activity first because the activity may
 * have finished by the time this runs.
 */
public final class ShowVipDialogRunnable implements Runnable {

    public final ScanNewActivity activity;

    public final a adCloseListener;

    public ShowVipDialogRunnable(ScanNewActivity activity, a adCloseListener) {
        this.activity = activity;
        this.adCloseListener = adCloseListener;
    }

    @Override
    public final void run() {
        ScanNewActivity activity = this.activity;
        a adCloseListener = this.adCloseListener;
        Intrinsics.e(activity, "this$0");
        Intrinsics.e(adCloseListener, "$adCloseListener");
        // Showing a dialog on a finishing or destroyed activity would fail, so in that case
        // nothing is shown and vipDialog is left unchanged.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            (activity.vipDialog = new VipPayNewDialog(activity, new VipDialogCloseListener(activity, adCloseListener))).show();
        }
    }

}
