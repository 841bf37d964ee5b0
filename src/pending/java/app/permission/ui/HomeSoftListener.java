package app.permission.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ad.AdManager;
import com.telrovik.mmbc.grop.ui.main.fragment.HomeFragment;
import com.telrovik.mmbc.grop.ui.soft.SoftActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that starts SoftActivity with mode 0.
 */
public final class HomeSoftListener implements View.OnClickListener {

    public final AdManager adManager;

    public final HomeFragment fragment;

    public HomeSoftListener(AdManager adManager, HomeFragment homeFragment) {
        this.adManager = adManager;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        AdManager adManager = this.adManager;
        HomeFragment homeFragment = this.fragment;
        int i = HomeFragment.ZERO;
        Intrinsics.e(adManager, "$adManager");
        Intrinsics.e(homeFragment, "this$0");
        // Both branches start SoftActivity the same way, so hasActiveKey has no effect on the
        // result.
        if (adManager.hasActiveKey()) {
            // requireActivity throws when the fragment is detached from its activity.
            FragmentActivity activity = homeFragment.requireActivity();
            Intrinsics.d(activity, "requireActivity()");
            SoftActivity.start(activity, 0);
            return;
        }
        FragmentActivity activity2 = homeFragment.requireActivity();
        Intrinsics.d(activity2, "requireActivity()");
        SoftActivity.start(activity2, 0);
    }
}
