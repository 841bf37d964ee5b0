/*
 * Handles the delete button. With nothing selected it shows a short toast, and VIP users send the
 * adapter's selected list straight to the view model's deleteFile. Other users see a dialog first:
 * the VIP dialog with an ad when more than five items are selected, otherwise a confirm dialog.
 * Both dialog callbacks are given only the activity.
 */
package app.scannew.listener;

import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewViewModel;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteClickListener implements View.OnClickListener {
    public final ScanNewActivity activity;

    public DeleteClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScanNewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ScanNewAdapter adapter = activity.adapter;
        // The activity's adapter is a late-set field, so reading it before it is assigned throws
        // instead of returning null; each later read repeats this check.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (!adapter.getSelectedList().isEmpty()) {
            if (activity.getAdManager().isVip()) {
                ScanNewViewModel model = activity.getViewModel();
                ScanNewAdapter deleteAdapter = activity.adapter;
                if (deleteAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                model.deleteFile(deleteAdapter.getSelectedList());
            } else {
                ScanNewAdapter countAdapter = activity.adapter;
                if (countAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Example: 6 selected items go to the VIP dialog with an ad, while 5 still get the
                // plain confirm dialog.
                if (countAdapter.getSelectedList().size() > 5) {
                    activity.showVipDialogWithAd(new DeleteAfterAdCallback(activity));
                } else {
                    new ConfirmDialog(activity, "\u5220\u9664\u6587\u4ef6", activity.getAdManager().getAdConfig(), new DeleteConfirmCallback(activity)).show();
                }
            }
        } else {
            Toast.makeText(activity, "\u672a\u9009\u4e2d", Toast.LENGTH_SHORT).show();
        }
    }
}
