/*
 * Opens the about screen when clicked: the intent is built from the mine fragment's activity and
 * started through the fragment itself.
 */
package app.permission.ui;

import android.content.Intent;
import android.view.View;

import com.telrovik.mmbc.grop.ui.about.AboutActivity;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;


public final class MineAboutClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is not attached, and the
        // fragment's startActivity also needs an attached host.
        mineFragment.startActivity(new Intent(mineFragment.requireActivity(), AboutActivity.class));
    }

    public MineAboutClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
