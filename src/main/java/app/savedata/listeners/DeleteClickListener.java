/*
 * Handles the delete button of the saved-data screen by choosing how the selected items get
 * deleted. With nothing selected it only shows a short toast. When the ad manager reports an
 * active key, the view model deletes the selection at once. Otherwise the selection size picks
 * between a delayed VIP dialog and a confirmation dialog that is given a ShowAdThenDeleteAction.
 */
package app.savedata.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;
import com.telrovik.mmbc.grop.ui.savedata.SaveDataViewModel;

import app.dialog.ConfirmDialog;

final
public
class DeleteClickListener
implements View.OnClickListener
{
    public final
    SaveDataActivity activity;

    public
    DeleteClickListener(SaveDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onClick(View view)
    {
        if (!activity.adapter.getSelectedItemsList().isEmpty()) {
            if (activity.getAdManager().hasActiveKey()) {
                SaveDataViewModel model = activity.getViewModel();
                model.deleteFile(activity.adapter.getSelectedItemsList());
            } else {
                // More than five items, e.g. six, go to the VIP dialog after 200 ms. Five or fewer
                // go to the confirm dialog.
                if (activity.adapter.getSelectedItemsList().size() > 5) {
                    DeleteSelectedAction listener = new DeleteSelectedAction(activity);
                    new Handler().postDelayed(new ShowVipDialogTask(activity, listener), 200L);
                } else {
                    new ConfirmDialog(activity, "\u5220\u9664\u6587\u4ef6", activity.getAdManager().getHint(), new ShowAdThenDeleteAction(activity)).showDialog();
                }
            }
        } else {
            Toast.makeText(activity, "\u672a\u9009\u4e2d", Toast.LENGTH_SHORT).show();
        }
    }
}
