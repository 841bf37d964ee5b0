package app.permission.ui;

import android.view.View;

import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;


/**
 * Click handler that forwards each click to the showPrivacyDialog method of the mine fragment it
 * holds. It keeps no other state and does no further work of its own.
 */
public final class MineLogoutClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        mineFragment.showPrivacyDialog();
    }

    public MineLogoutClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
