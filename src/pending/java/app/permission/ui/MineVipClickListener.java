package app.permission.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.cache.prefs.AppSettings;
import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.main.fragment.MineFragment;
import app.fragment.cache.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * VIP click handler with three outcomes: the first click shows the permission dialog, a later
 * click with an active key shows a toast, and otherwise a payment is requested.
 */
public final class MineVipClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public MineVipClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onClick(View view) {
        MineFragment mineFragment = this.fragment;
        int i = MineFragment.ZERO;
        Intrinsics.e(mineFragment, "this$0");
        // The flag is set before the dialog is shown, so the dialog appears at most once even if
        // it is dismissed.
        if (!((Boolean) mineFragment.vipHelper.isApplyReadPermission.getValue(AppSettings.propertyDelegates[20])).booleanValue()) {
            mineFragment.vipHelper.isApplyReadPermission.setValue(AppSettings.propertyDelegates[20], Boolean.TRUE);
            RequestPermissionDialog requestPermissionDialog = new RequestPermissionDialog(mineFragment.getContext(), 1);
            requestPermissionDialog.listener = new MinePermissionResultListener(mineFragment);
            requestPermissionDialog.show();
            Intrinsics.d(requestPermissionDialog, "RequestPermissionDialog(… show()\n                }");
            // Binding the dialog to the fragment's lifecycle keeps it from outliving the fragment.
            CoroutineUtils.bindLifecycle(requestPermissionDialog, mineFragment);
        } else if (!TextUtils.isEmpty(mineFragment.vipHelper.getActiveKey())) {
            Toast.makeText(mineFragment.requireActivity(), "您已经开通VIP", 0).show();
        } else {
            // Request code 3 passes the outcome to PayPresenter.
            mineFragment.permissionRequester.request(3, new PayPresenter(mineFragment));
        }
    }
}
