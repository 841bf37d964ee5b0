/*
 * Click handler that closes the VIP detail screen by calling finish on the activity given at
 * construction. The clicked view itself is not used.
 */
package app.soft.task;

import android.app.Activity;
import android.view.View;

import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity;


public final class VipCloseClickListener implements View.OnClickListener {

    public final VipDetailActivity activity;

    public VipCloseClickListener(VipDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        Activity vipActivity = this.activity;
        vipActivity.finish();
    }
}
