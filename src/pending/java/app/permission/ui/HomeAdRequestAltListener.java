package app.permission.ui;

import android.view.View;

import app.ad.AdManager;
import com.telrovik.mmbc.grop.ui.main.fragment.HomeFragment;
import common.support.OutlineSupport;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that opens OutlineSupport with type 1.
 */
public final class HomeAdRequestAltListener implements View.OnClickListener {

    public final AdManager adManager;

    public final HomeFragment fragment;

    public HomeAdRequestAltListener(AdManager adManager, HomeFragment homeFragment) {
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
        // Both branches make the same call, so the result of hasActiveKey does not change what
        // opens.
        if (adManager.hasActiveKey()) {
            OutlineSupport.openWithType(homeFragment, "requireActivity()", 1);
            return;
        }
        OutlineSupport.openWithType(homeFragment, "requireActivity()", 1);
    }
}
