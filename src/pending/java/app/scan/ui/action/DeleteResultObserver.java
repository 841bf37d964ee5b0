package app.scan.ui.action;

import android.app.ProgressDialog;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;
import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import g.r.c.j_2;

/**
 * Observes delete progress: field a is a status code and field b is a message.
 */
public final class DeleteResultObserver implements Observer {
    public final ScanNewHeightVersionActivity activity;

    public DeleteResultObserver(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        g.e_2 operationResult = (g.e_2) obj;
        int marker = ScanNewHeightVersionActivity.classMarker;
        j_2.e(scanNewHeightVersionActivity, "this$0");
        // Any open progress dialog is dismissed and dropped first, so at most one is ever held.
        ProgressDialog progressDialog = scanNewHeightVersionActivity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        scanNewHeightVersionActivity.progressDialog = null;
        // Status 0 opens a new "deleting" progress dialog; any other status shows b as a toast and
        // leaves no dialog open.
        if (((Number) operationResult.a).intValue() == 0) {
            scanNewHeightVersionActivity.progressDialog = ProgressDialog.show(scanNewHeightVersionActivity, "", "删除中。。。");
        } else {
            Toast.makeText(scanNewHeightVersionActivity, (CharSequence) operationResult.b, 0).show();
        }
        ScanNewAdapter scanNewAdapter = scanNewHeightVersionActivity.adapter;
        if (scanNewAdapter == null) {
            j_2.l("adapter");
            scanNewAdapter = null;
        }
        // Whatever the status, selection mode is left and the bar is reset the same way as in the
        // toggle listener.
        if (scanNewAdapter.selectionMode) {
            if (((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.remove_detail)).getVisibility() == 0) {
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.remove_detail)).setVisibility(8);
            }
            if (((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.rl_0)).getVisibility() == 0) {
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.select)).setImageResource(2131165400);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.ppt)).setImageResource(2131165398);
                ((AppCompatImageView) scanNewHeightVersionActivity.findViewById(R.id.excel)).setImageResource(2131165397);
                ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.selectSize)).setText("未选中");
                ((RelativeLayout) scanNewHeightVersionActivity.findViewById(R.id.rl_0)).setVisibility(8);
            }
            ScanNewAdapter scanNewAdapter2 = scanNewHeightVersionActivity.adapter;
            if (scanNewAdapter2 == null) {
                j_2.l("adapter");
                scanNewAdapter2 = null;
            }
            scanNewAdapter2.setSelectionMode(false);
            ScanNewAdapter scanNewAdapter3 = scanNewHeightVersionActivity.adapter;
            if (scanNewAdapter3 == null) {
                j_2.l("adapter");
                scanNewAdapter3 = null;
            }
            scanNewAdapter3.clearSelection();
            ((AppCompatTextView) scanNewHeightVersionActivity.findViewById(R.id.select_info)).setText("选择");
        }
    }
}
