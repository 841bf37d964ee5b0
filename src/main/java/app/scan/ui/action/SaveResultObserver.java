/*
 * Reacts to save-state pairs from the scan activity. The pair's first value chooses the dialog: 0
 * opens a progress dialog kept in activity.dialog, and any other value shows a completion alert
 * whose message is the pair's second value. Afterwards, if the adapter is in selection mode,
 * several views are hidden or reset and selection mode ends with the selection cleared.
 */
package app.scan.ui.action;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import kotlin.Pair;

/// 本地保存状态的回调
public final class SaveResultObserver implements Observer {
    public final ScanNewHeightVersionActivity activity;

    public SaveResultObserver(ScanNewHeightVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Pair pair = (Pair) obj;
        // The tracked progress dialog is dismissed and the field cleared on every update, so at
        // most one progress dialog is tracked and a non-zero result closes the one opened for 0.
        ProgressDialog progressDialog = activity.dialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.dialog = null;
        if (((Number) pair.getFirst()).intValue() == 0) {
            activity.dialog = ProgressDialog.show(activity, "\u4fdd\u5b58\u5230\u672c\u5730", "\u4fdd\u5b58\u4e2d\u3002\u3002\u3002");
        } else {
            new AlertDialog.Builder(activity).setTitle("\u4fdd\u5b58\u5b8c\u6210").setMessage((CharSequence) pair.getSecond())
                    .setNegativeButton(android.R.string.ok, DismissDialogListener.INSTANCE).show();
        }
        // This also runs for the 0 update, so the selection is reset as soon as saving starts, not
        // only when it ends.
        if (activity.adapter.selectionMode) {
            if (((AppCompatTextView) activity.findViewById(2131231326)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) activity.findViewById(2131231326)).setVisibility(View.GONE);
            }
            // Views are changed only when they are currently visible; hidden ones are left
            // untouched.
            if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) activity.findViewById(2131230972)).setImageResource(2131165400);
                ((AppCompatImageView) activity.findViewById(2131230971)).setImageResource(2131165398);
                ((AppCompatImageView) activity.findViewById(2131230969)).setImageResource(2131165397);
                ((AppCompatTextView) activity.findViewById(2131231332)).setText("\u672a\u9009\u4e2d");
                ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.GONE);
            }
            // Leaves selection mode and empties the selection, so later save or delete clicks find
            // nothing selected until the user selects again.
            activity.adapter.setSelectionMode(false);
            activity.adapter.clearSelection();
            ((AppCompatTextView) activity.findViewById(2131231325)).setText("\u9009\u62e9");
        }
    }
}
