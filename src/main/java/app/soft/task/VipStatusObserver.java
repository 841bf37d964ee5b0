/*
 * Observer of a Boolean VIP state that toggles three views on the VIP detail screen. The two
 * branches set opposite visibilities, so after each change exactly one of the two arrangements is
 * on screen.
 */
package app.soft.task;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.vip.VipDetailActivity;


public final class VipStatusObserver implements Observer {

    public final VipDetailActivity activity;

    public VipStatusObserver(VipDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Object value) {
        AppCompatActivity vipActivity = this.activity;
        // The if below unboxes this value, so it must be non-null; a null Boolean would throw
        // NullPointerException.
        Boolean state = (Boolean) value;
        // With true, the first and third views are hidden and the second is shown. With false, the
        // first and third are shown and the second is hidden.
        if (state) {
            // Raw view ids; the checks name them text_active_vip, text_content_active and
            // rl_content_vip.
            View activeVipText = vipActivity.findViewById(2131231204);
            activeVipText.setVisibility(View.GONE);
            View activeContentText = vipActivity.findViewById(2131231215);
            activeContentText.setVisibility(View.VISIBLE);
            View vipContentLayout = vipActivity.findViewById(2131231120);
            vipContentLayout.setVisibility(View.GONE);
        } else {
            View activeVipText = vipActivity.findViewById(2131231204);
            activeVipText.setVisibility(View.VISIBLE);
            View activeContentText = vipActivity.findViewById(2131231215);
            activeContentText.setVisibility(View.GONE);
            View vipContentLayout = vipActivity.findViewById(2131231120);
            vipContentLayout.setVisibility(View.VISIBLE);
        }
    }
}
