/*
 * Opens the main privacy document page in the in-app web screen, with the mine fragment's context
 * as the starting context.
 */
package app.permission.ui;

import android.view.View;

import com.telrovik.mmbc.grop.ui.about.web.WebActivity;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;


public final class MinePrivacyClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        // requireContext throws IllegalStateException when the fragment is not attached. The page
        // address is a hard-coded literal.
        WebActivity.startUrl(mineFragment.requireContext(), "http://www.app-docs.example/html/privacy/privacy_1003.html");
    }

    public MinePrivacyClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
