/*
 * Observes paged lists of Recovery records and submits to the scan activity's adapter only lists
 * whose first item has the activity's current scanType.
 */
package app.scan.ui.action;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

public final class RecoveryListObserver implements Observer {
    public final ScanNewHeightVersionActivity activity;

    public RecoveryListObserver(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PagedList list = (PagedList) obj;
        if (list != null && list.size() > 0) {
            // Only the first item is checked; null or empty lists are ignored and the adapter
            // keeps its previous list.
            Recovery recovery = (Recovery) list.get(0);
            // 只提交与当前文件类型一致的列表
            if (recovery != null && recovery.getFileType() == activity.scanType) {
                activity.adapter.submitList(list);
            }
        }
    }
}
