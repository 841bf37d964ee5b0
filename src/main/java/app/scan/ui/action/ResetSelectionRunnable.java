/*
 * Runnable that takes the scan screen out of multi-select mode. When the adapter is in selection
 * mode, it hides the select-all text, resets and hides the bottom selection panel, switches the
 * adapter off, clears its selection and sets the header label back to "选择" (select). When
 * selection mode is already off, running it changes nothing, so posting it more than once is
 * harmless.
 */
package app.scan.ui.action;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;


public final class ResetSelectionRunnable implements Runnable {
    public final ScanNewHeightVersionActivity activity;

    public ResetSelectionRunnable(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void run() {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        if (scanNewAdapter.selectionMode) {
            // The select-all text is only hidden while it is VISIBLE, so a view that is INVISIBLE
            // keeps that state.
            if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).setVisibility(View.GONE);
            }
            // The three action icons and the "未选中" (none selected) label are reset only while the
            // panel is showing, and then the panel is hidden.
            if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_select)).setImageResource(2131165400);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_save)).setImageResource(2131165398);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_del)).setImageResource(2131165397);
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.item_back_text)).setText("未选中");
                ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).setVisibility(View.GONE);
            }
            // Switching the mode off and clearing the selection happen only in this branch, so the
            // adapter is untouched when it was not selecting.
            scanNewHeightVersionActivity.adapter.setSelectionMode(false);
            scanNewHeightVersionActivity.adapter.clearSelection();
            ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_record_all)).setText("选择");
        }
    }
}
