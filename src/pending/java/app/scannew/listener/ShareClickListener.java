/*
 * Handles the share button with the same gates as delete. It shows a toast when nothing is
 * selected and shares directly for VIP users. Other users get the VIP dialog with an ad above five
 * selected items, or a confirm dialog otherwise. Only the VIP path leaves select mode here,
 * resetting the bar, icons, count text, adapter mode, selection and button label in the same order
 * as the select-mode toggle.
 */
package app.scannew.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {

    public final ScanNewActivity activity;

    public ShareClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScanNewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Reading the late-set adapter before it is assigned throws; the check is repeated on each
        // later read of the field.
        ScanNewAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (!adapter.getSelectedList().isEmpty()) {
            if (activity.getAdManager().isVip()) {
                ScanNewAdapter shareAdapter = activity.adapter;
                if (shareAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // shareFiles is called before clearSelection, so it receives the selection while
                // the selection still holds the chosen items.
                activity.shareFiles(shareAdapter.getSelectedList());
                ScanNewAdapter modeAdapter = activity.adapter;
                if (modeAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // leave select mode after sharing
                if (modeAdapter.isSelectMode) {
                    // Each view is hidden only if it is visible now, so running this again is
                    // harmless.
                    if (((AppCompatTextView) activity.findViewById(2131231326)).getVisibility() == View.VISIBLE) {
                        ((AppCompatTextView) activity.findViewById(2131231326)).setVisibility(View.GONE);
                    }
                    // Icons and the count text are reset only when the bar is visible, matching
                    // the other exit paths.
                    if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.VISIBLE) {
                        ((AppCompatImageView) activity.findViewById(2131230972)).setImageResource(2131165400);
                        ((AppCompatImageView) activity.findViewById(2131230971)).setImageResource(2131165398);
                        ((AppCompatImageView) activity.findViewById(2131230969)).setImageResource(2131165397);
                        ((AppCompatTextView) activity.findViewById(2131231332)).setText("\u672a\u9009\u4e2d");
                        ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.GONE);
                    }
                    ScanNewAdapter resetAdapter = activity.adapter;
                    if (resetAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The order matches SelectModeClickListener; keep the two in step if either
                    // changes.
                    resetAdapter.setSelectMode(false);
                    ScanNewAdapter clearAdapter = activity.adapter;
                    if (clearAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    clearAdapter.clearSelection();
                    ((AppCompatTextView) activity.findViewById(2131231325)).setText("\u9009\u62e9");
                }
            } else {
                // The non-VIP path does not leave select mode here; the dialog callbacks are given
                // only the activity.
                ScanNewAdapter countAdapter = activity.adapter;
                if (countAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Example: 6 selected items open the VIP dialog with an ad, while 1 to 5 open the
                // confirm dialog.
                if (countAdapter.getSelectedList().size() > 5) {
                    activity.showVipDialogWithAd(new ShareAfterAdCallback(activity));
                } else {
                    new ConfirmDialog(activity, "\u5206\u4eab\u6587\u4ef6", activity.getAdManager().getAdConfig(), new ShareConfirmCallback(activity)).show();
                }
            }
        } else {
            // An empty selection ends here with a toast and no dialog.
            Toast.makeText(activity, "\u672a\u9009\u4e2d", Toast.LENGTH_SHORT).show();
        }
    }
}
