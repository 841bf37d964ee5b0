/*
 * Feeds paged scan results into the activity's adapter. Null or empty lists are ignored. A
 * non-empty list is submitted only when its first record's file type equals the activity's
 * fileType, so pages for another type leave the current list in place.
 */
package app.scannew.listener;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PagedListObserver implements Observer {
    public final ScanNewActivity activity;

    public PagedListObserver(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        ScanNewActivity activity = this.activity;
        PagedList list = (PagedList) result;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (list != null && list.size() > 0) {
            // Only the first item is checked; a placeholder at index 0 comes back null, and then
            // the list is skipped.
            Recovery recovery = (Recovery) list.get(0);
            // only submit pages that belong to the file type shown here
            if (recovery != null && recovery.getFileType() == activity.fileType) {
                PagedListAdapter adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.submitList(list);
            }
        }
    }
}
