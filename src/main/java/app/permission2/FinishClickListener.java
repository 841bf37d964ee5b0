/*
 * View click handler that closes the scan screen it was built with; the clicked view itself is not
 * used.
 */
package app.permission2;

import android.view.View;

import com.telrovik.mmbc.grop.ui.scan.ScanActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public FinishClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
