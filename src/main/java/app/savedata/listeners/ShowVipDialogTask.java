/*
 * Shows the VIP payment dialog when run, keeps it in the activity's vipPayDialog field, and gives
 * it the stored callback wrapped in a RequestAdCallbackAction.
 */
package app.savedata.listeners;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;
import com.telrovik.mmbc.grop.ui.vip.VipPayNewDialog;

final
public
class ShowVipDialogTask
implements Runnable
{
    public final
    SaveDataActivity activity;
    public final
    kotlin.jvm.functions.Function0<kotlin.Unit> adCloseListener;

    public
    ShowVipDialogTask(SaveDataActivity activity, kotlin.jvm.functions.Function0<kotlin.Unit> adCloseListener)
    {
        this.activity = activity;
        this.adCloseListener = adCloseListener;
    }

    @Override
    public final
    void run()
    {
        // The task runs after a delay, so the activity may already be closing; in that case
        // nothing is shown, since a dialog needs a live window.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            (activity.vipPayDialog = new VipPayNewDialog(activity, new RequestAdCallbackAction(activity, adCloseListener))).show();
        }
    }
}
