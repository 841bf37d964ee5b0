/*
 * Routes a delete click on the scan activity using the adapter's selection and whether the ad
 * manager reports an active key. With a key the model deletes the selection at once; without one
 * the delete is handed to postVipDialog or to a ConfirmDialog carrying ShowAdThenDeleteAction, and
 * an empty selection only shows a toast.
 */
package app.scan.ui.action;

import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewViewVersionModel;

import app.dialog.ConfirmDialog;

public final class DeleteClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;

    public DeleteClickListener(ScanNewHeightVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.adapter.getSelectedItems().isEmpty()) {
            if (activity.getAdManager().hasActiveKey()) {
                ScanNewViewVersionModel model = activity.scanModel();
                model.deleteFile(activity.adapter.getSelectedItems());
            } else {
                // Example: without a key, 6 selected files go through postVipDialog, while 5 or
                // fewer get the confirm dialog.
                if (activity.adapter.getSelectedItems().size() > 5) {
                    activity.postVipDialog(new DeleteSelectedFilesAction(activity));
                } else {
                    new ConfirmDialog(activity, "\u5220\u9664\u6587\u4ef6", activity.getAdManager().getHint(), new ShowAdThenDeleteAction(activity)).show();
                }
            }
        } else {
            Toast.makeText(activity, "\u672a\u9009\u4e2d", Toast.LENGTH_SHORT).show();
        }
    }
}
