package app.permission.ui;

import android.view.View;
import android.widget.Switch;

import app.cache.prefs.AppSettings;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;


/**
 * Flips the recommend-app setting in the fragment's settings helper on each click and shows the
 * stored value on the switch inside the fragment's view.
 */
public final class MineVipSwitchListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        AppSettings settings = mineFragment.vipHelper;
        // Toggle the stored setting, then mirror it on the switch
        settings.setAdRecommendApp(!settings.isAdRecommendApp());
        // The switch state is read back from the settings after the write, not from the toggled
        // local value. If getView returns null, the cast yields null and setChecked throws
        // NullPointerException, so clicks must arrive while the view exists.
        View rootView = mineFragment.getView();
        ((Switch) (rootView == null ? null : rootView.findViewById(2131231182))).setChecked(mineFragment.vipHelper.isAdRecommendApp());
    }

    public MineVipSwitchListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
