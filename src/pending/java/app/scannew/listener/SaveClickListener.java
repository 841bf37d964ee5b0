/*
 * Reacts to the Save button on the scan screen by choosing how the selected items get saved. With
 * nothing selected it shows a short toast and stops. When the ad manager reports an active key,
 * the selection goes straight to the view model's saveLocal. Otherwise a selection of more than
 * five items is handed to runDelayed with a SaveLocalAction, while five or fewer first show a
 * ConfirmDialog whose action is ShowSaveLocalDialogAction.
 */
package app.scannew.listener;

import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewViewModel;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import app.dialog.ConfirmDialog;
import app.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the Save button: saves the selected items directly or after the confirm step.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final ScanNewActivity activity;

    public SaveClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ScanNewActivity $activity = activity;
        Intrinsics.checkNotNullParameter($activity, "this$0");
        ScanNewAdapter adapter2 = $activity.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        
        // getSelectedItems is checked for emptiness first, so neither save path below is reached
        // with an empty selection.
        if (adapter2.getSelectedItems().isEmpty()) {
            Toast.makeText($activity, "未选中", Toast.LENGTH_SHORT).show();
        } else if ($activity.getAdManager().hasActiveKey()) {
            LogUtil.info("ScanNew", "activeKey exists");
            ScanNewViewModel viewModel = $activity.getViewModel();
            ScanNewAdapter adapter3 = $activity.adapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            viewModel.saveLocal(adapter3.getSelectedItems());
        } else {
            ScanNewAdapter adapter5 = $activity.adapter;
            if (adapter5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The cut-off is strict: 6 items go to the delayed action, while exactly 5 go to the
            // confirm dialog.
            if (adapter5.getSelectedItems().size() > 5) {
                $activity.runDelayed(new SaveLocalAction($activity));
            } else {
                ConfirmDialog dialog = new ConfirmDialog($activity, "保存文件", 
                    $activity.getAdManager().getDialogConfig(), new ShowSaveLocalDialogAction($activity));
                dialog.show();
            }
        }
    }
}
