/*
 * Observes a status/message pair published while saved data is deleted, and keeps the progress
 * dialog and the selection UI in step with it. Each update first dismisses any open progress
 * dialog. A status of zero reopens that dialog, while any other status shows the second element as
 * a toast. When the adapter is in selection mode, the bar views are reset, selection mode is
 * turned off and the selection is cleared, and this happens on every update, including the
 * in-progress one.
 */
package app.savedata.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

final
public
class DeleteResultObserver
implements Observer
{
    public final
    SaveDataActivity activity;

    public
    DeleteResultObserver(SaveDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onChanged(Object obj)
    {
        kotlin.Pair result = (kotlin.Pair) obj;
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Clearing the field before the status check leaves it null after a non-zero status, so a
        // later update has no stale dialog to dismiss.
        activity.progressDialog = null;
        // A status of 0 means the deletion is still running
        if (((Number) result.getFirst()).intValue() == 0) {
            activity.progressDialog = ProgressDialog.show(activity, "", "\u5220\u9664\u4e2d\u3002\u3002\u3002");
        } else {
            Toast.makeText(activity, (CharSequence) result.getSecond(), Toast.LENGTH_SHORT).show();
        }
        if (activity.adapter.selectionMode) {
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
    }
}
