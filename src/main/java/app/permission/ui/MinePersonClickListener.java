/*
 * Opens a fixed privacy document page in the in-app web screen, using the mine fragment's context.
 */
package app.permission.ui;

import android.view.View;

import com.telrovik.mmbc.grop.ui.about.web.WebActivity;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;


public final class MinePersonClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        // requireContext throws if the fragment is detached. The address is a literal, so pointing
        // at another page means editing this string.
        WebActivity.startUrl(mineFragment.requireContext(), "http://www.app-docs.example/html/privacy/privacy_1003_person.html");
    }

    public MinePersonClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
