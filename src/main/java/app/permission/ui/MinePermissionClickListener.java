/*
 * Opens the permission screen for the mine fragment. The intent is built from the fragment's
 * context and started through the fragment's own startActivity.
 */
package app.permission.ui;

import android.content.Intent;
import android.view.View;

import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;
import com.telrovik.mmbc.grop.ui.per.PerActivity;


public final class MinePermissionClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        // requireContext throws IllegalStateException when the fragment is not attached to a host,
        // so clicks must come while the fragment is shown.
        mineFragment.startActivity(new Intent(mineFragment.requireContext(), PerActivity.class));
    }

    public MinePermissionClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
