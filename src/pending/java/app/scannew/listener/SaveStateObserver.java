/*
 * Observes the save state and updates the scan screen for each emitted value. The value is a Pair
 * whose first element is a status number and whose second is the message text. Any previous
 * progress dialog is dismissed and cleared first; then a status of 0 opens a new progress dialog,
 * while any other status shows an alert with the message and an OK button that only dismisses it.
 * After either case, selection mode is left with the same steps the reset runnables use, if it is
 * still on.
 */
package app.scannew.listener;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the save progress or the save result, then leaves selection mode.
 */
public final class SaveStateObserver implements Observer {
    public final ScanNewActivity activity;

    public SaveStateObserver(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        ScanNewActivity $activity = activity;
        // The value is cast to Pair without a check, so any other type posted here throws
        // ClassCastException.
        Pair result = (Pair) value;
        Intrinsics.checkNotNullParameter($activity, "this$0");
        ProgressDialog progressDialog2 = $activity.progressDialog;
        // Dismissing and nulling the stored dialog before branching means the activity field holds
        // at most one progress dialog; status 0 replaces it and any other status leaves the field
        // null.
        if (progressDialog2 != null) progressDialog2.dismiss();
        $activity.progressDialog = null;
        // getFirst is cast to Number, so a non-numeric first element throws ClassCastException;
        // with status 0 the second element is ignored.
        if (((Number) result.getFirst()).intValue() == 0) {
            $activity.progressDialog = ProgressDialog.show($activity, "保存到本地", "保存中。。。");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder($activity);
            // The second element is cast to CharSequence for the message, so it has to be text or
            // null.
            builder.setTitle("保存完成").setMessage((CharSequence) result.getSecond())
                   .setNegativeButton(android.R.string.ok, DismissClickListener.INSTANCE)
                   .show();
        }
        
        ScanNewAdapter adapter2 = $activity.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        
        // This reset runs on every emission, including the status 0 one, so selection mode is left
        // as soon as saving starts.
        if (adapter2.selectionMode) {
            AppCompatTextView tvAll = (AppCompatTextView) $activity.findViewById(R.id.tv_all);
            if (tvAll.getVisibility() == View.VISIBLE) {
                tvAll.setVisibility(View.GONE);
            }
            
            RelativeLayout layoutIconView = (RelativeLayout) $activity.findViewById(R.id.layout_icon_view);
            if (layoutIconView.getVisibility() == View.VISIBLE) {
                AppCompatImageView iconLib = (AppCompatImageView) $activity.findViewById(R.id.icon_lib);
                iconLib.setImageResource(R.drawable.normal_gray);
                AppCompatImageView iconDel = (AppCompatImageView) $activity.findViewById(R.id.icon_del);
                iconDel.setImageResource(R.drawable.normal_del);
                AppCompatImageView iconMove = (AppCompatImageView) $activity.findViewById(R.id.icon_move);
                iconMove.setImageResource(R.drawable.normal_gray2);
                AppCompatTextView tvSelectIcon = (AppCompatTextView) $activity.findViewById(R.id.tv_select_icon);
                tvSelectIcon.setText("未选中");
                RelativeLayout layoutIconView2 = (RelativeLayout) $activity.findViewById(R.id.layout_icon_view);
                layoutIconView2.setVisibility(View.GONE);
            }
            
            ScanNewAdapter adapter3 = $activity.adapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter3.setSelectionMode(false);
            
            ScanNewAdapter adapter4 = $activity.adapter;
            if (adapter4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter4.clearSelection();
            
            AppCompatTextView btnSelect = (AppCompatTextView) $activity.findViewById(R.id.btn_select);
            btnSelect.setText("选择");
        }
    }
}
