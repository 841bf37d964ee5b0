/*
 * Resets the scan screen's selection state when run as a Runnable. If the adapter reports
 * selectionMode, it hides the select-all label, and if the bottom icon bar is showing it swaps the
 * three icons back to their normal drawables, sets the selection hint back to its unselected text
 * and hides the bar. It then switches the adapter out of selection mode, clears the selected items
 * and puts back the select button's text. When selectionMode is false nothing changes, so running
 * it twice is harmless.
 */
package app.scannew.listener;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resets the selection mode in the ScanNewActivity.
 */
public final class ResetSelectionTask implements Runnable {
    public final ScanNewActivity activity;

    public ResetSelectionTask(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScanNewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        
        ScanNewAdapter adapter = activity.adapter;
        // An unset adapter throws UninitializedPropertyAccessException here rather than failing
        // later with a NullPointerException; the throw null line is never reached.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        
        if (adapter.selectionMode) {
            AppCompatTextView tvAll = (AppCompatTextView) activity.findViewById(R.id.tv_all);
            // Only a visible label is hidden; a label that is already gone or invisible is left as
            // it is.
            if (tvAll.getVisibility() == View.VISIBLE) {
                tvAll.setVisibility(View.GONE);
            }
            
            RelativeLayout layoutIconView = (RelativeLayout) activity.findViewById(R.id.layout_icon_view);
            if (layoutIconView.getVisibility() == View.VISIBLE) {
                AppCompatImageView iconLib = (AppCompatImageView) activity.findViewById(R.id.icon_lib);
                iconLib.setImageResource(R.drawable.normal_gray);
                
                AppCompatImageView iconDel = (AppCompatImageView) activity.findViewById(R.id.icon_del);
                iconDel.setImageResource(R.drawable.normal_del);
                
                AppCompatImageView iconMove = (AppCompatImageView) activity.findViewById(R.id.icon_move);
                iconMove.setImageResource(R.drawable.normal_gray2);
                
                AppCompatTextView tvSelectIcon = (AppCompatTextView) activity.findViewById(R.id.tv_select_icon);
                tvSelectIcon.setText("未选中");
                
                layoutIconView.setVisibility(View.GONE);
            }
            
            ScanNewAdapter adapter2 = activity.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter2.setSelectionMode(false);
            
            ScanNewAdapter adapter3 = activity.adapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The adapter is re-read from the activity before each call rather than reusing the
            // local, so each step sees the current field value.
            adapter3.clearSelection();
            
            AppCompatTextView btnSelect = (AppCompatTextView) activity.findViewById(R.id.btn_select);
            btnSelect.setText("选择");
        }
    }
}
