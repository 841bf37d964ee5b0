/*
 * Handles the share button of the saved-data screen. With nothing selected it shows a toast. With
 * an active key, the activity loads the URIs of the selected items, and if selection mode is on
 * the screen leaves it with the same view reset used by the toggle path. Without a key, more than
 * five items schedule the VIP dialog after 200 ms, and five or fewer show a confirmation dialog;
 * each route is given an action to run afterwards.
 */
package app.savedata.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

import app.dialog.ConfirmDialog;

final
public
class ShareOrSelectClickListener
implements View.OnClickListener
{
    public final
    SaveDataActivity activity;

    public
    ShareOrSelectClickListener(SaveDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onClick(View view)
    {
        if (!activity.adapter.getSelectedItemsList().isEmpty()) {
            if (activity.getAdManager().hasActiveKey()) {
                // The selection is passed here, before clearSelection runs below, so the loaded
                // URIs come from the items the user chose.
                activity.loadDataUris(activity.adapter.getSelectedItemsList());
                if (activity.adapter.selectionMode) {
                    // Leave selection mode and reset the bottom bar
                    if (((AppCompatTextView) activity.findViewById(2131231308)).getVisibility() == View.VISIBLE) {
                        ((AppCompatTextView) activity.findViewById(2131231308)).setVisibility(View.GONE);
                    }
                    if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.VISIBLE) {
                        ((AppCompatImageView) activity.findViewById(2131230968)).setImageResource(2131165400);
                        ((AppCompatImageView) activity.findViewById(2131230967)).setImageResource(2131165397);
                        ((AppCompatTextView) activity.findViewById(2131231332)).setText("\u672a\u9009\u4e2d");
                        ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.GONE);
                    }
                    activity.adapter.setSelectionMode(false);
                    activity.adapter.clearSelection();
                    ((AppCompatTextView) activity.findViewById(2131231307)).setText("\u9009\u62e9");
                }
            } else {
                if (activity.adapter.getSelectedItemsList().size() > 5) {
                    // The action queued behind the VIP dialog here is a RefreshAfterDeleteAction,
                    // and the confirm path gets a ShowAdThenRefreshAction, unlike the delete
                    // handler's choices.
                    RefreshAfterDeleteAction listener = new RefreshAfterDeleteAction(activity);
                    new Handler().postDelayed(new ShowVipDialogTask(activity, listener), 200L);
                } else {
                    new ConfirmDialog(activity, "\u5206\u4eab\u6587\u4ef6", activity.getAdManager().getHint(), new ShowAdThenRefreshAction(activity)).showDialog();
                }
            }
        } else {
            Toast.makeText(activity, "\u672a\u9009\u4e2d", Toast.LENGTH_SHORT).show();
        }
    }
}
