package app.scan.ui.action;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import g.r.c.j_2;

/**
 * Resets the selection UI to its default when run; does nothing if selection mode is already off.
 */
public final class ResetSelectionRunnable implements Runnable {
    public final ScanNewHeightVersionActivity activity;

    public ResetSelectionRunnable(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void run() {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        j_2.e(scanNewHeightVersionActivity, "this$0");
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        ScanNewAdapter scanNewAdapter2 = null;
        if (scanNewAdapter == null) {
            j_2.l("adapter");
            scanNewAdapter = null;
        }
        if (scanNewAdapter.selectionMode) {
            // Hides the detail text only if it is VISIBLE (0).
            if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.remove_detail)).getVisibility() == 0) {
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.remove_detail)).setVisibility(8);
            }
            // Icons and count text are reset before the bar is hidden, so it reopens in the
            // unselected state.
            if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.rl_0)).getVisibility() == 0) {
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.select)).setImageResource(2131165400);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.ppt)).setImageResource(2131165398);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.excel)).setImageResource(2131165397);
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.selectSize)).setText("未选中");
                ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.rl_0)).setVisibility(8);
            }
            ScanNewAdapter scanNewAdapter3 = scanNewHeightVersionActivity.adapter;
            if (scanNewAdapter3 == null) {
                j_2.l("adapter");
                scanNewAdapter3 = null;
            }
            // The mode is turned off before the selection is cleared, and then the label is
            // restored.
            scanNewAdapter3.setSelectionMode(false);
            ScanNewAdapter scanNewAdapter4 = scanNewHeightVersionActivity.adapter;
            if (scanNewAdapter4 == null) {
                j_2.l("adapter");
            } else {
                scanNewAdapter2 = scanNewAdapter4;
            }
            scanNewAdapter2.clearSelection();
            ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.select_info)).setText("选择");
        }
    }
}
