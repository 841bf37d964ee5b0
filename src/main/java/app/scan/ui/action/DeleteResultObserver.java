/*
 * Handles the result of a delete on the scan screen. It first closes any progress dialog the
 * activity holds. A first value of 0 then opens a "删除中。。。" (deleting) progress dialog, while any
 * other value shows the pair's second value as a toast. Either way, the screen then leaves
 * selection mode if the adapter is in it.
 */
package app.scan.ui.action;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;


public final class DeleteResultObserver implements Observer {
    public final ScanNewHeightVersionActivity activity;

    public DeleteResultObserver(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    /**
     * The value must be a kotlin Pair whose first element is a Number and whose second is a
     * CharSequence; any other types fail the casts with a ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        kotlin.Pair operationResult = (kotlin.Pair) obj;
        ProgressDialog progressDialog = scanNewHeightVersionActivity.dialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Clearing the field before the branch keeps the activity from holding a dismissed dialog,
        // and only the 0 branch stores a new one.
        scanNewHeightVersionActivity.dialog = null;
        // Pair(0, "") shows the progress dialog, while a code such as 1 shows its message as a
        // short toast.
        if (((Number) operationResult.getFirst()).intValue() == 0) {
            scanNewHeightVersionActivity.dialog = ProgressDialog.show(scanNewHeightVersionActivity, "", "删除中。。。");
        } else {
            Toast.makeText(scanNewHeightVersionActivity, (CharSequence) operationResult.getSecond(), Toast.LENGTH_SHORT).show();
        }
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        // The reset runs after either branch, so selection mode is left even while the progress
        // dialog is still on screen.
        if (scanNewAdapter.selectionMode) {
            if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_all)).setVisibility(View.GONE);
            }
            if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_select)).setImageResource(2131165400);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_save)).setImageResource(2131165398);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.iv_del)).setImageResource(2131165397);
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.item_back_text)).setText("未选中");
                ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.layout_select)).setVisibility(View.GONE);
            }
            // The adapter leaves selection mode before its selection is cleared, and the header
            // label then goes back to "选择" (select).
            scanNewHeightVersionActivity.adapter.setSelectionMode(false);
            scanNewHeightVersionActivity.adapter.clearSelection();
            ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.tv_record_all)).setText("选择");
        }
    }
}
