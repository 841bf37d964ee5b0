/*
 * Shows the scan's final totals from a Pair of a file count and a byte size. One text view is
 * hidden if it is visible, the two result views are shown, and they receive the count and the size
 * formatted by SizeFormatter. It then clears the activity's isScanning flag and calls
 * onScanFinished, which also lets SelectModeClickListener toggle select mode again.
 */
package app.scannew.listener;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

import app.log.SizeFormatter;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FileStatsObserver implements Observer {
    public final ScanNewActivity activity;

    public FileStatsObserver(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        ScanNewActivity activity = this.activity;
        Pair pair = (Pair) result;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (((AppCompatTextView) activity.findViewById(2131231331)).getVisibility() == View.VISIBLE) {
            ((AppCompatTextView) activity.findViewById(2131231331)).setVisibility(View.GONE);
        }
        // Only the count view's state is checked; the size view is shown along with it whenever
        // the count view was gone.
        if (((AppCompatTextView) activity.findViewById(2131231329)).getVisibility() == View.GONE) {
            ((AppCompatTextView) activity.findViewById(2131231329)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) activity.findViewById(2131231330)).setVisibility(View.VISIBLE);
        }
        ((AppCompatTextView) activity.findViewById(2131231329)).setText(String.valueOf(((Number) pair.getFirst()).intValue()));
        ((AppCompatTextView) activity.findViewById(2131231330)).setText(SizeFormatter.formatSize(((Number) pair.getSecond()).longValue()));
        activity.isScanning = false;
        activity.onScanFinished();
    }
}
