/*
 * Routes a save-to-local click the same way as delete. An empty selection shows a toast, and an
 * active key saves the adapter's selection through the model at once. Without a key the save goes
 * to postVipDialog for more than five items or to a ConfirmDialog carrying
 * ShowAdThenSaveLocalAction.
 */
package app.scan.ui.action;

import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewViewVersionModel;

import app.dialog.ConfirmDialog;
import app.log.LogUtil;

public final class SaveClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;

    public SaveClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.adapter.getSelectedItems().isEmpty()) {
            if (activity.getAdManager().hasActiveKey()) {
                LogUtil.info("ScanNew", "activeKey exists");
                ScanNewViewVersionModel model = activity.scanModel();
                model.saveLocal(activity.adapter.getSelectedItems());
            } else {
                // Example: with 3 items selected and no key the confirm dialog opens; with 6 the
                // VIP dialog path is used.
                if (activity.adapter.getSelectedItems().size() > 5) {
                    activity.postVipDialog(new SaveLocalAction(activity));
                } else {
                    new ConfirmDialog(activity, "\u4fdd\u5b58\u6587\u4ef6", activity.getAdManager().getHint(), new ShowAdThenSaveLocalAction(activity)).show();
                }
            }
        } else {
            Toast.makeText(activity, "\u672a\u9009\u4e2d", Toast.LENGTH_SHORT).show();
        }
    }
}
