/*
 * Drives the VIP button of the mine fragment through stages kept in its settings helper. The first
 * click records that the read-permission prompt was shown and opens the permission dialog, whose
 * answer goes to MinePermissionResultListener. Later clicks either show a short toast when an
 * active key is stored or open the login dialog.
 */
package app.permission.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.cache.prefs.AppSettings;
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;
import app.fragment.cache.CoroutineUtils;


public final class MineVipClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public MineVipClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        if (!mineFragment.vipHelper.isApplyReadPermission()) {
            // The flag is set before the dialog appears, so this code shows the prompt only once,
            // even if the user dismisses it.
            mineFragment.vipHelper.setApplyReadPermission(true);
            // getContext may return null when the fragment is detached. The 1 selects the dialog
            // type.
            RequestPermissionDialog requestPermissionDialog = new RequestPermissionDialog(mineFragment.getContext(), 1);
            requestPermissionDialog.listener = new MinePermissionResultListener(mineFragment);
            requestPermissionDialog.show();
            CoroutineUtils.attachDialog(requestPermissionDialog, mineFragment);
        } else if (!TextUtils.isEmpty(mineFragment.vipHelper.getActiveKey())) {
            Toast.makeText(mineFragment.requireActivity(), "您已经开通VIP", Toast.LENGTH_SHORT).show();
        } else {
            // Request type 3 passes the outcome to VipOpenResultAction.
            mineFragment.permissionRequester.showLoginDialog(3, new VipOpenResultAction(mineFragment));
        }
    }
}
