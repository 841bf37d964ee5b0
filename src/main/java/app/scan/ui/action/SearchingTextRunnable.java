/*
 * Writes fixed progress text, a newline and the given count into one text view of the scan
 * activity; a null count is appended as the text "null".
 */
package app.scan.ui.action;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

public final class SearchingTextRunnable implements Runnable {
    public final ScanNewHeightVersionActivity activity;
    public final Integer it;

    public SearchingTextRunnable(ScanNewHeightVersionActivity activity, Integer num) {
        this.activity = activity;
        this.it = num;
    }

    @Override
    public final void run() {
        ((AppCompatTextView) activity.findViewById(2131231331)).setText("\u68c0\u7d22\u4e2d..\n" + it);
    }
}
