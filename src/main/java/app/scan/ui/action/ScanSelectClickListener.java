/*
 * Handles taps on the share control in selection mode. With nothing selected it only toasts "未选中"
 * (none selected). With an active key from the ad manager, it passes the selected items to
 * loadRecordUris and then leaves selection mode. Otherwise it gates the action behind a VIP dialog
 * for more than five items, or a "分享文件" (share file) confirmation for up to five.
 */
package app.scan.ui.action;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import app.dialog.ConfirmDialog;

public final class ScanSelectClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;

    public ScanSelectClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        // An empty selection stops here, so no dialog or load below ever runs with zero items.
        if (!scanNewAdapter.getSelectedItems().isEmpty()) {
            if (scanNewHeightVersionActivity.getAdManager().hasActiveKey()) {
                // The selection is read and passed before clearSelection runs further down, so
                // loadRecordUris gets the items that were picked.
                scanNewHeightVersionActivity.loadRecordUris(scanNewHeightVersionActivity.adapter.getSelectedItems());
                // The reset below matches the other selection-mode exits: it hides the panel,
                // turns selection mode off, clears the selection and relabels the header "选择".
                if (scanNewHeightVersionActivity.adapter.selectionMode) {
                    if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).getVisibility() == View.VISIBLE) {
                        ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).setVisibility(View.GONE);
                    }
                    if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).getVisibility() == View.VISIBLE) {
                        ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_select)).setImageResource(2131165400);
                        ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_save)).setImageResource(2131165398);
                        ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_del)).setImageResource(2131165397);
                        ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.item_back_text)).setText("未选中");
                        ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).setVisibility(View.GONE);
                    }
                    scanNewHeightVersionActivity.adapter.setSelectionMode(false);
                    scanNewHeightVersionActivity.adapter.clearSelection();
                    ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_record_all)).setText("选择");
                }
            } else {
                // The limit is strict: 6 selected items go to the VIP dialog, while 5 still get
                // the confirmation dialog.
                if (scanNewHeightVersionActivity.adapter.getSelectedItems().size() > 5) {
                    scanNewHeightVersionActivity.postVipDialog(new RemoveSelectedItemsAction(scanNewHeightVersionActivity));
                } else {
                    // The dialog text comes from the ad manager's hint, and confirming runs
                    // ShowAdThenRemoveAction; neither gated branch resets selection mode here.
                    new ConfirmDialog(scanNewHeightVersionActivity, "分享文件", scanNewHeightVersionActivity.getAdManager().getHint(), new ShowAdThenRemoveAction(scanNewHeightVersionActivity)).show();
                }
            }
        } else {
            Toast.makeText(scanNewHeightVersionActivity, "未选中", Toast.LENGTH_SHORT).show();
        }
    }
}
