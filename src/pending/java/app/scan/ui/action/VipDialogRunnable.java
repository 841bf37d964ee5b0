package app.scan.ui.action;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;

/**
 * Shows the payment dialog unless the activity is finishing or destroyed, since showing a dialog
 * then would fail.
 */
public final class VipDialogRunnable implements Runnable {
    public final ScanNewHeightVersionActivity activity;
    /**
     * Passed on to the dialog's close action.
     */
    public final g.r.b.a adCloseListener;

    public VipDialogRunnable(ScanNewHeightVersionActivity activity, g.r.b.a adCloseListener) {
        this.activity = activity;
        this.adCloseListener = adCloseListener;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            (activity.vipPayDialog = new VipPayNewDialog(activity, new VipDialogCloseAction(activity, adCloseListener))).show();
        }
    }
}
