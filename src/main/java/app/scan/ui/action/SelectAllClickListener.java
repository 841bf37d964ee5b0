/*
 * Selects every item when the select-all control is tapped in selection mode. It swaps the three
 * action icons to a second set of drawables and shows the selected count in the panel label.
 * Outside selection mode a tap does nothing, so the adapter and icons stay as they were.
 */
package app.scan.ui.action;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;


public final class SelectAllClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;

    public SelectAllClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        if (scanNewAdapter.selectionMode) {
            scanNewAdapter.selectAll();
            ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_select)).setImageResource(2131165404);
            ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_save)).setImageResource(2131165402);
            ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_del)).setImageResource(2131165383);
            // The count is read after selectAll, so it covers the whole list: with 12 items the
            // label reads "已选中12项" (12 items selected).
            TextView selectSizeView = scanNewHeightVersionActivity.findViewById(R.id.item_back_text);
            StringBuilder builder = new StringBuilder("已选中");
            selectSizeView.setText(builder.append(scanNewHeightVersionActivity.adapter.getSelectedItems().size()).append('项').toString());
        }
    }
}
