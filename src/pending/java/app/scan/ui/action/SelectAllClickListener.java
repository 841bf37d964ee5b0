package app.scan.ui.action;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import java.util.ArrayList;

import app.common.util.text.builder.StringBuilderUtils;
import g.r.c.j_2;

/**
 * Selects every item, but only while selection mode is on; otherwise the click does nothing.
 */
public final class SelectAllClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;

    public SelectAllClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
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
        if (scanNewAdapter.selectionMode) {
            // Switches the bar icons to their "all selected" variants.
            scanNewAdapter.selectAll();
            ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.select)).setImageResource(2131165404);
            ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.ppt)).setImageResource(2131165402);
            ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.excel)).setImageResource(2131165383);
            TextView selectSizeView = (AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.selectSize);
            StringBuilder builder = StringBuilderUtils.newBuilder("已选中");
            ScanNewAdapter scanNewAdapter2 = scanNewHeightVersionActivity.adapter;
            if (scanNewAdapter2 == null) {
                j_2.l("adapter");
                scanNewAdapter2 = null;
            }
            // The count is read after selectAll, so it shows the full total, for example "已选中12项"
            // for 12 items.
            selectSizeView.setText(builder.append(((ArrayList) scanNewAdapter2.getSelectedItems()).size()).append('项').toString());
        }
    }
}
