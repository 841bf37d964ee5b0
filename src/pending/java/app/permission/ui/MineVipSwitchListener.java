package app.permission.ui;

import android.view.View;
import android.widget.Switch;

import app.cache.prefs.AppSettings;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Flips the stored switch setting and then updates the on-screen Switch to match it.
 */
public final class MineVipSwitchListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        int i = MineFragment.ZERO;
        Intrinsics.e(mineFragment, "this$0");
        AppSettings settings = mineFragment.vipHelper;
        // Toggle the stored setting, then mirror it on the switch
        boolean z = !settings.isSwitchOn();
        // Index 22 selects the delegate metadata for switchState; it must match the property's
        // declared position.
        settings.switchState.setBoolean(AppSettings.propertyDelegates[22], z);
        View rootView = mineFragment.getView();
        ((Switch) (rootView == null ? null : rootView.findViewById(2131231182))).setChecked(mineFragment.vipHelper.isSwitchOn());
    }

    public MineVipSwitchListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
