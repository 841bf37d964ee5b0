package app.scan.ui.action;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import java.util.ArrayList;

import app.scan.base.common.dialog.ConfirmDialog;
import g.r.c.j_2;

/**
 * Handles the share/remove button: an empty selection only shows a toast; otherwise the path
 * depends on whether the ad manager is ready.
 */
public final class ScanSelectClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;

    public ScanSelectClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        int marker = ScanNewHeightVersionActivity.classMarker;
        j_2.e(scanNewHeightVersionActivity, "this$0");
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        if (scanNewAdapter == null) {
            j_2.l("adapter");
            scanNewAdapter = null;
        }
        // The selected items are cast to ArrayList, so the adapter must return that concrete type
        // or this line throws ClassCastException.
        if (!((ArrayList) scanNewAdapter.getSelectedItems()).isEmpty()) {
            if (scanNewHeightVersionActivity.getAdManager().isReady()) {
                ScanNewAdapter scanNewAdapter2 = scanNewHeightVersionActivity.adapter;
                if (scanNewAdapter2 == null) {
                    j_2.l("adapter");
                    scanNewAdapter2 = null;
                }
                // When the ad is ready, the selected items are saved before selection mode is
                // left, because clearSelection below empties the list that is passed here.
                scanNewHeightVersionActivity.saveItems(scanNewAdapter2.getSelectedItems());
                ScanNewAdapter scanNewAdapter3 = scanNewHeightVersionActivity.adapter;
                if (scanNewAdapter3 == null) {
                    j_2.l("adapter");
                    scanNewAdapter3 = null;
                }
                if (scanNewAdapter3.selectionMode) {
                    // Visibility 0 is VISIBLE and 8 is GONE; the detail and bottom bar are hidden
                    // only if currently shown.
                    if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.remove_detail)).getVisibility() == 0) {
                        ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.remove_detail)).setVisibility(8);
                    }
                    // Resets the bottom bar icons and count text to the unselected state before
                    // hiding it, so it looks right when shown again.
                    if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.rl_0)).getVisibility() == 0) {
                        ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.select)).setImageResource(2131165400);
                        ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.ppt)).setImageResource(2131165398);
                        ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.excel)).setImageResource(2131165397);
                        ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.selectSize)).setText("未选中");
                        ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.rl_0)).setVisibility(8);
                    }
                    ScanNewAdapter scanNewAdapter4 = scanNewHeightVersionActivity.adapter;
                    if (scanNewAdapter4 == null) {
                        j_2.l("adapter");
                        scanNewAdapter4 = null;
                    }
                    // Selection mode is turned off before the selection is cleared, and the label
                    // goes back to its "select" text.
                    scanNewAdapter4.setSelectionMode(false);
                    ScanNewAdapter scanNewAdapter5 = scanNewHeightVersionActivity.adapter;
                    if (scanNewAdapter5 == null) {
                        j_2.l("adapter");
                        scanNewAdapter5 = null;
                    }
                    scanNewAdapter5.clearSelection();
                    ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.select_info)).setText("选择");
                }
            } else {
                ScanNewAdapter scanNewAdapter6 = scanNewHeightVersionActivity.adapter;
                if (scanNewAdapter6 == null) {
                    j_2.l("adapter");
                    scanNewAdapter6 = null;
                }
                // When the ad is not ready, more than 5 selected items skip the confirm dialog and
                // remove directly; 5 or fewer ask first.
                if (((ArrayList) scanNewAdapter6.getSelectedItems()).size() > 5) {
                    scanNewHeightVersionActivity.runAction(new RemoveSelectedItemsAction(scanNewHeightVersionActivity));
                } else {
                    new ConfirmDialog(scanNewHeightVersionActivity, "分享文件", scanNewHeightVersionActivity.getAdManager().getMessage(), new ShowAdThenRemoveAction(scanNewHeightVersionActivity)).show();
                }
            }
        } else {
            Toast.makeText(scanNewHeightVersionActivity, "未选中", 0).show();
        }
    }
}
