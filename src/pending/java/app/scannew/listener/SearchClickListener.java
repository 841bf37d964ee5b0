/*
 * Handles the search button on the scan screen by restarting the scan with the current scanType,
 * guarded by the activity's isScanning flag. With an active key from the ad manager it restarts
 * directly, or shows a toast if a scan is already running. Without one it bumps the shared
 * ScanSelectionStore counter and decides from it whether to show a ConfirmDialog backed by
 * ShowSearchDialogAction instead of restarting.
 */
package app.scannew.listener;

import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the search button: restarts the scan or first shows the confirm dialog.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final ScanNewActivity activity;

    public SearchClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScanNewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        
        if (activity.getAdManager().hasActiveKey()) {
            if (!activity.isScanning) {
                // isScanning is set before showWave and restartScan, so a second tap during the
                // scan hits the toast branch instead of starting another scan.
                activity.isScanning = true;
                activity.showWave();
                activity.restartScan(activity.scanType, true);
            } else {
                Toast.makeText(activity, "正在检索中，请勿重复点击", Toast.LENGTH_SHORT).show();
            }
        } else {
            ScanSelectionStore instance = ScanSelectionStore.INSTANCE;
            instance.selectedCount = instance.selectedCount + 1;
            boolean showAd = instance.selectedCount % 1 == 0;
            
            if (showAd) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                        "重新检索",
                        activity.getAdManager().getDialogConfig(),
                        new ShowSearchDialogAction(activity));
                confirmDialog.show();
            } else if (!activity.isScanning) {
                activity.isScanning = true;
                activity.showWave();
                activity.restartScan(activity.scanType, true);
            } else {
                Toast.makeText(activity, "正在检索中，请勿重复点击", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
