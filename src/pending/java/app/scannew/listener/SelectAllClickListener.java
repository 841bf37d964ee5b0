/*
 * Selects every item when the adapter is in select mode and otherwise does nothing. After
 * selectAll it swaps three icons to their selected images. It then writes the selection count into
 * a text view, built from a fixed prefix, the size of the selected list and a one-character
 * suffix.
 */
package app.scannew.listener;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAllClickListener implements View.OnClickListener {
    public final ScanNewActivity activity;

    public SelectAllClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScanNewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ScanNewAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (adapter.isSelectMode) {
            adapter.selectAll();
            ((AppCompatImageView) activity.findViewById(2131230972)).setImageResource(2131165404);
            ((AppCompatImageView) activity.findViewById(2131230971)).setImageResource(2131165402);
            ((AppCompatImageView) activity.findViewById(2131230969)).setImageResource(2131165383);
            TextView countView = activity.findViewById(2131231332);
            StringBuilder builder = new StringBuilder("\u5df2\u9009\u4e2d");
            ScanNewAdapter countAdapter = activity.adapter;
            if (countAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The count is read after selectAll, so it reflects the full selection; for example,
            // 12 selected items give the prefix, then 12, then the suffix.
            countView.setText(builder.append(countAdapter.getSelectedList().size()).append('\u9879').toString());
        }
    }
}
