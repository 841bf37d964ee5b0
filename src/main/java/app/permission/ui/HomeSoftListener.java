/*
 * Companion of HomeSoftAltListener that passes 0 instead of 1 to SoftActivity.start. On each click
 * it checks the ad controller for an active key, and both branches start the soft screen from the
 * home fragment's activity with that same value.
 */
package app.permission.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdController;
import com.telrovik.mmbc.grop.ui.main.fragment.HomeFragment;
import com.telrovik.mmbc.grop.ui.soft.SoftActivity;


public final class HomeSoftListener implements View.OnClickListener {

    /**
     * Asked for an active key per click. The value passed to the soft screen stays 0 either way.
     */
    public final AdController adManager;

    public final HomeFragment fragment;

    public HomeSoftListener(AdController adManager, HomeFragment homeFragment) {
        this.adManager = adManager;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        AdController adManager = this.adManager;
        HomeFragment homeFragment = this.fragment;
        if (adManager.hasActiveKey()) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // the handler must only fire while the fragment is shown.
            FragmentActivity activity = homeFragment.requireActivity();
            SoftActivity.start(activity, 0);
            return;
        }
        FragmentActivity activity2 = homeFragment.requireActivity();
        SoftActivity.start(activity2, 0);
    }
}
