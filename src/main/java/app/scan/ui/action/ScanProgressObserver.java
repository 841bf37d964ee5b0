/*
 * Shows a search result pair, the first value as a count and the second as a size formatted by
 * SizeFormatter, in two text views that are made visible if they are hidden.
 */
package app.scan.ui.action;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import app.log.SizeFormatter;
import kotlin.Pair;

public final class ScanProgressObserver implements Observer {
    public final ScanNewHeightVersionActivity activity;

    public ScanProgressObserver(ScanNewHeightVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Pair pair = (Pair) obj;
        // Hides the view that SearchingTextRunnable writes its progress text into, so only the
        // result views remain.
        if (((AppCompatTextView) activity.findViewById(2131231331)).getVisibility() == View.VISIBLE) {
            ((AppCompatTextView) activity.findViewById(2131231331)).setVisibility(View.GONE);
        }
        if (((AppCompatTextView) activity.findViewById(2131231329)).getVisibility() == View.GONE) {
            ((AppCompatTextView) activity.findViewById(2131231329)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) activity.findViewById(2131231330)).setVisibility(View.VISIBLE);
        }
        ((AppCompatTextView) activity.findViewById(2131231329)).setText(String.valueOf(((Number) pair.getFirst()).intValue()));
        ((AppCompatTextView) activity.findViewById(2131231330)).setText(SizeFormatter.formatSize(((Number) pair.getSecond()).longValue()));
        // Each update ends the search: clearing searchFlag lets ScanClickListener start a new one,
        // and the wave it started is stopped.
        activity.searchFlag = false;
        activity.stopWave();
    }
}
