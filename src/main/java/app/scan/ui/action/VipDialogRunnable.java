/*
 * Opens a VipPayNewDialog on the scan activity unless the activity is finishing or destroyed,
 * which would leave no window to show it on. The dialog is kept in activity.payCheckDialog and
 * receives a SearchAdCallback that wraps adCloseListener.
 */
package app.scan.ui.action;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;

public final class VipDialogRunnable implements Runnable {
    public final ScanNewHeightVersionActivity activity;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> adCloseListener;

    public VipDialogRunnable(ScanNewHeightVersionActivity activity, kotlin.jvm.functions.Function0<kotlin.Unit> adCloseListener) {
        this.activity = activity;
        this.adCloseListener = adCloseListener;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            (activity.payCheckDialog = new VipPayNewDialog(activity, new SearchAdCallback(activity, adCloseListener))).show();
        }
    }
}
