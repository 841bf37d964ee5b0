/*
 * Keeps an ad controller and the home fragment, and on each click checks the controller for an
 * active key. Both the if and the else branch launch the saved-data screen from the fragment's
 * activity with one type.
 */
package app.permission.ui;

import android.view.View;

import app.ads.AdController;
import com.telrovik.mmbc.grop.ui.main.fragment.HomeFragment;
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;


/**
 * Click handler that opens the saved-data screen with type 4.
 */
public final class HomeAdRequestFourListener implements View.OnClickListener {

    /**
     * Queried once per click. Either result reaches the same launch call with the same type.
     */
    public final AdController adManager;

    public final HomeFragment fragment;

    public HomeAdRequestFourListener(AdController adManager, HomeFragment homeFragment) {
        this.adManager = adManager;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        AdController adManager = this.adManager;
        HomeFragment homeFragment = this.fragment;
        if (adManager.hasActiveKey()) {
            // requireActivity throws IllegalStateException if the fragment has been detached, so
            // this handler only works while the fragment is attached.
            SaveDataActivity.launch(homeFragment.requireActivity(), 4);
        } else {
            SaveDataActivity.launch(homeFragment.requireActivity(), 4);
        }
    }
}
