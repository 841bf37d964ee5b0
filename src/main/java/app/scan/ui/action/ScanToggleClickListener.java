/*
 * Toggles the scan screen's multi-select mode from the header button, whose label flips between
 * "选择" (select) and "取消" (cancel). A tap while the activity's searchFlag is set only shows a
 * "正在检索中，请稍后点击" (searching, tap later) toast. In selection mode, a tap resets the panel, adapter
 * and label and returns. Otherwise it reveals the select-all text and selection panel, switches
 * the adapter into selection mode and relabels the button.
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


public final class ScanToggleClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;

    public ScanToggleClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        // While searchFlag is set, neither branch below runs, so selection mode keeps its current
        // state.
        if (scanNewHeightVersionActivity.searchFlag) {
            Toast.makeText(scanNewHeightVersionActivity, "正在检索中，请稍后点击", Toast.LENGTH_SHORT).show();
            return;
        }
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        if (scanNewAdapter.selectionMode) {
            if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).setVisibility(View.GONE);
            }
            // The panel's icons and the "未选中" label are reset only when the panel is showing.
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
            // Returning here stops the enter-mode steps below from turning selection mode straight
            // back on.
            return;
        }
        // Views are shown only from GONE, so a view that is INVISIBLE stays invisible after
        // entering the mode.
        if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).getVisibility() == View.GONE) {
            ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).setVisibility(View.VISIBLE);
        }
        if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).getVisibility() == View.GONE) {
            ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).setVisibility(View.VISIBLE);
        }
        // Unlike the exit path, entering the mode neither clears nor changes the adapter's current
        // selection.
        scanNewHeightVersionActivity.adapter.setSelectionMode(true);
        ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_record_all)).setText("取消");
    }
}
