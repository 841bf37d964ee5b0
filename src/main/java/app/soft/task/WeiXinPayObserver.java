/*
 * Observer that forwards each pay data object to the VIP activity's WeiXinUtil, which issues the
 * pay request.
 */
package app.soft.task;

import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.init.WeiXinUtil;
import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity;
import com.telrovik.mmbc.grop.ui.vip.WeiXinPayData;


public final class WeiXinPayObserver implements Observer {

    public final VipDetailActivity activity;

    public WeiXinPayObserver(VipDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Object value) {
        VipDetailActivity vipActivity = this.activity;
        WeiXinPayData data = (WeiXinPayData) value;
        WeiXinUtil weiXinUtil = vipActivity.weiXinUtil;
        // If the activity has no WeiXinUtil, the data is dropped with no request and no error.
        if (weiXinUtil != null) {
            weiXinUtil.requestPay(data);
        }
    }

}
