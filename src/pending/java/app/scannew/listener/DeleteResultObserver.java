/*
 * Reacts to delete progress reported as a Pair of a numeric status and a message. Any open
 * progress dialog is dismissed and cleared first, so the activity holds at most one. Status 0 then
 * opens a new one, and any other status shows the message as a toast. Afterwards, if the adapter
 * is in select mode, the selection UI is torn down in the same steps SelectModeClickListener uses
 * to leave select mode.
 */
package app.scannew.listener;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteResultObserver implements Observer {

    public final ScanNewActivity activity;

    public DeleteResultObserver(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        ScanNewActivity activity = this.activity;
        Pair pair = (Pair) result;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared before the status check so a non-zero status leaves no reference to a dismissed
        // dialog.
        activity.progressDialog = null;
        // status 0 means deletion is still in progress
        if (((Number) pair.getFirst()).intValue() == 0) {
            activity.progressDialog = ProgressDialog.show(activity, "", "\u5220\u9664\u4e2d\u3002\u3002\u3002");
        } else {
            // The second value must be a CharSequence, or this cast throws.
            Toast.makeText(activity, (CharSequence) pair.getSecond(), Toast.LENGTH_SHORT).show();
        }
        ScanNewAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // This reset runs on every update, including status 0, so select mode ends as soon as
        // deletion starts.
        if (adapter.isSelectMode) {
            if (((AppCompatTextView) activity.findViewById(2131231326)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) activity.findViewById(2131231326)).setVisibility(View.GONE);
            }
            // Icons and the count text are restored only when the bottom bar is visible, and then
            // the bar is hidden.
            if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) activity.findViewById(2131230972)).setImageResource(2131165400);
                ((AppCompatImageView) activity.findViewById(2131230971)).setImageResource(2131165398);
                ((AppCompatImageView) activity.findViewById(2131230969)).setImageResource(2131165397);
                ((AppCompatTextView) activity.findViewById(2131231332)).setText("\u672a\u9009\u4e2d");
                ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.GONE);
            }
            ScanNewAdapter resetAdapter = activity.adapter;
            if (resetAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Select mode is switched off before the selection is cleared, and the toggle button
            // text is reset last.
            resetAdapter.setSelectMode(false);
            ScanNewAdapter clearAdapter = activity.adapter;
            if (clearAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            clearAdapter.clearSelection();
            ((AppCompatTextView) activity.findViewById(2131231325)).setText("\u9009\u62e9");
        }
    }
}
