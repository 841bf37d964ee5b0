/*
 * Observer for paged scan results: each new page list sets the item count on a state view in the
 * scan screen and is then submitted to the screen's adapter for display.
 */
package app.permission2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import com.telrovik.mmbc.grop.ui.scan.ScanActivity;
import com.telrovik.mmbc.grop.ui.scan.view.ScanStateView;

public final class ScanListObserver implements Observer {
    public final ScanActivity activity;

    public ScanListObserver(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PagedList list = (PagedList) obj;
        ((ScanStateView) activity.findViewById(2131231352)).setCount(list.size());
        PagedListAdapter adapter = activity.adapter;
        adapter.submitList(list);
    }
}
