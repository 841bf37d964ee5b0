/*
 * Receives the outcome of the permission-request dialog shown by MineVipClickListener. On
 * agreement it checks the phone permissions: if all are held it starts the VIP purchase; otherwise
 * it asks the system for them with request code 1, and the answer arrives in the fragment's
 * onRequestPermissionsResult.
 */
package app.permission.ui;

import androidx.fragment.app.FragmentActivity;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;


public final class MinePermissionResultListener implements RequestPermissionDialog.PermissionResultListener {
    public final MineFragment fragment;

    @Override
    public final void onResult(boolean granted) {
        MineFragment mineFragment = this.fragment;
        // A declined dialog ends here, with no system permission request and no purchase.
        if (granted) {
            FragmentActivity requireActivity = mineFragment.requireActivity();
            String[] permissions = PhonePermissions.PHONE_PERMISSIONS;
            // The check receives a copy made by Arrays.copyOf, so nothing it does to its array
            // reaches the shared constant.
            if (PermissionUtils.hasSelfPermissions(requireActivity, Arrays.copyOf(permissions, permissions.length))) {
                mineFragment.startVipPurchase();
            } else {
                mineFragment.requestPermissions(permissions, 1);
            }
        }
    }

    public MinePermissionResultListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
