/*
 * Runnable that ends multi-select mode on the scan screen when the adapter is in it. It hides the
 * select-all text and the selection panel after restoring the panel's icons and "未选中" (none
 * selected) label. It then turns selection mode off, drops the adapter's selection and relabels
 * the header button "选择" (select). If selection mode is off, it returns without touching any view.
 */
package app.scan.ui.action;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;


public final class ResetSelectionTask implements Runnable {
    public final ScanNewHeightVersionActivity activity;

    public ResetSelectionTask(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void run() {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        if (scanNewAdapter.selectionMode) {
            // The text is only hidden from VISIBLE, so a view left INVISIBLE elsewhere is not
            // forced to GONE.
            if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).setVisibility(View.GONE);
            }
            // The panel's icons and label are restored only while the panel is visible, just
            // before it is hidden.
            if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_select)).setImageResource(2131165400);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_save)).setImageResource(2131165398);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_del)).setImageResource(2131165397);
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.item_back_text)).setText("未选中");
                ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).setVisibility(View.GONE);
            }
            // Clearing happens after leaving selection mode, and the label is set last, so the
            // header reads "选择" again once the adapter is idle.
            scanNewHeightVersionActivity.adapter.setSelectionMode(false);
            scanNewHeightVersionActivity.adapter.clearSelection();
            ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_record_all)).setText("选择");
        }
    }
}
