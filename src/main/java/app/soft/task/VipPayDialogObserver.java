/*
 * Observer of user results for the VIP screen. When the state is 0, it opens a pay dialog backed
 * by a WeiXinPayCallback, logs whether the dialog is showing and stores it under "payDialog".
 */
package app.soft.task;

import androidx.lifecycle.Observer;

import app.log.LogUtil;

import com.telrovik.mmbc.grop.repo.net.model.UserResult;
import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity;


public final class VipPayDialogObserver implements Observer {
    public final VipDetailActivity activity;

    public VipPayDialogObserver(VipDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Object value) {
        VipDetailActivity vipActivity = this.activity;
        UserResult result = (UserResult) value;
        // Any other state, such as 1, opens no dialog and leaves the screen unchanged.
        if (result.getState() == 0) {
            VipPayDialog payDialog = new VipPayDialog(vipActivity, new WeiXinPayCallback(vipActivity));
            payDialog.show();
            LogUtil.info(vipActivity.tag, "showPayDialog -- " + payDialog.isShowing());
            vipActivity.dialogs.put("payDialog", payDialog);
        }
    }
}
