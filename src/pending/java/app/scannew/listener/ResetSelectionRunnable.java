/*
 * Takes the scan screen out of selection mode when run, and does nothing if selection mode is
 * already off. It reads the adapter's selectionMode flag and hides the select-all label and the
 * action icon bar if they are shown. It resets the icon images and selection hint text to their
 * idle state, turns selection mode off, clears the adapter's selection and finally restores the
 * select button's label. Because it calls findViewById and changes views, it has to run on the UI
 * thread.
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
 * Leaves selection mode and resets the selection UI.
 */
public final class ResetSelectionRunnable implements Runnable {
    public final ScanNewActivity activity;

    public ResetSelectionRunnable(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScanNewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        
        ScanNewAdapter adapter = activity.adapter;
        // adapter is read through the activity field; null means it was never set, and the helper
        // then throws UninitializedPropertyAccessException, so the throw null after it is never
        // reached.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        
        if (adapter.selectionMode) {
            AppCompatTextView tvAll = (AppCompatTextView) activity.findViewById(R.id.tv_all);
            if (tvAll.getVisibility() == View.VISIBLE) {
                tvAll.setVisibility(View.GONE);
            }
            
            RelativeLayout layoutIconView = (RelativeLayout) activity.findViewById(R.id.layout_icon_view);
            // The icons and hint are reset only while the bar is visible; if the bar is already
            // hidden they keep whatever images and text they had.
            if (layoutIconView.getVisibility() == View.VISIBLE) {
                AppCompatImageView iconLib = (AppCompatImageView) activity.findViewById(R.id.icon_lib);
                iconLib.setImageResource(R.drawable.normal_gray);
                
                AppCompatImageView iconDel = (AppCompatImageView) activity.findViewById(R.id.icon_del);
                iconDel.setImageResource(R.drawable.normal_del);
                
                AppCompatImageView iconMove = (AppCompatImageView) activity.findViewById(R.id.icon_move);
                iconMove.setImageResource(R.drawable.normal_gray2);
                
                AppCompatTextView tvSelect = (AppCompatTextView) activity.findViewById(R.id.tv_select_icon);
                tvSelect.setText("未选中");
                
                layoutIconView.setVisibility(View.GONE);
            }
            
            ScanNewAdapter adapter2 = activity.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Turning selection mode off here means a second run finds selectionMode false and
            // skips this whole block.
            adapter2.setSelectionMode(false);
            
            ScanNewAdapter adapter3 = activity.adapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter3.clearSelection();
            
            AppCompatTextView btnSelect = (AppCompatTextView) activity.findViewById(R.id.btn_select);
            btnSelect.setText("选择");
        }
    }
}
