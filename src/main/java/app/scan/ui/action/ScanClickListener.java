/*
 * Starts a file search from the scan activity and uses activity.searchFlag to block a second
 * search while one is running. With an active key it sets the flag, starts the wave and calls
 * switchScanType again for the current scanType. Without a key it increments
 * ScanSelectionStore.selectedCount and shows a ConfirmDialog carrying ShowAdThenStartSearchAction.
 */
package app.scan.ui.action;

import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import app.dialog.ConfirmDialog;
import app.scannew.listener.ScanSelectionStore;

///搜索文件的点击事件
public final class ScanClickListener implements View.OnClickListener {

    public final ScanNewHeightVersionActivity activity;

    public ScanClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.getAdManager().hasActiveKey()) {
            // The flag is set before the search starts and is cleared by ScanProgressObserver when
            // results arrive, so clicks made in between only get a toast.
            if (!activity.searchFlag) {
                activity.searchFlag = true;
                activity.startWave();
                activity.switchScanType(activity.scanType, true);
            } else {
                Toast.makeText(activity, "\u6b63\u5728\u68c0\u7d22\u4e2d\uff0c\u8bf7\u52ff\u91cd\u590d\u70b9\u51fb", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (++ScanSelectionStore.selectedCount % 1 == 0) {
                new ConfirmDialog(activity, "\u91cd\u65b0\u68c0\u7d22", activity.getAdManager().getHint(), new ShowAdThenStartSearchAction(activity)).show();
            } else if (!activity.searchFlag) {
                activity.searchFlag = true;
                activity.startWave();
                activity.switchScanType(activity.scanType, true);
            } else {
                Toast.makeText(activity, "\u6b63\u5728\u68c0\u7d22\u4e2d\uff0c\u8bf7\u52ff\u91cd\u590d\u70b9\u51fb", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
