package app.permission.ui;

import android.content.Intent;
import android.view.View;

import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;
import com.telrovik.mmbc.grop.ui.per.PerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that opens PerActivity.
 */
public final class MinePermissionClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        int i = MineFragment.ZERO;
        Intrinsics.e(mineFragment, "this$0");
        // requireContext throws if the fragment is detached from its host.
        mineFragment.startActivity(new Intent(mineFragment.requireContext(), PerActivity.class));
    }

    public MinePermissionClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
