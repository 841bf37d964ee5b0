/*
 * Click handler that toggles select-all on the scan screen: it flips the activity's selectAll flag
 * and either fills the adapter's selection with every non-null item in the current paged list or
 * empties it, then updates a label and redraws the list.
 */
package app.permission2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.scan.ScanActivity;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAdapter;

public final class SelectAllClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public SelectAllClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Toggle between selecting every listed item and selecting none
        if (activity.selectAll ^= true) {
            ((AppCompatTextView) activity.findViewById(2131231236)).setText("\u5168\u4e0d\u9009");
            ScanAdapter adapter = activity.adapter;
            adapter.getItems().clear();
            Iterable currentList = adapter.getCurrentList();
            if (currentList != null) {
                // Null entries are skipped because a paged list can hold null placeholders for
                // items not yet loaded, so only loaded items become selected.
                for (Recovery recovery : (Iterable<Recovery>) currentList) {
                    if (recovery == null) {
                        continue;
                    }
                    adapter.getItems().add(recovery);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            ((AppCompatTextView) activity.findViewById(2131231236)).setText(activity.getString(2131755155));
            ScanAdapter adapter = activity.adapter;
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }
}
