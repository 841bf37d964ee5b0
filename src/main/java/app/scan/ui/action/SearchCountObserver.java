/*
 * Observes the running search count and hands it to a SearchingTextRunnable through runOnUiThread,
 * so the text view is updated on the UI thread.
 */
package app.scan.ui.action;

import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

public final class SearchCountObserver implements Observer {
    public final ScanNewHeightVersionActivity activity;

    public SearchCountObserver(ScanNewHeightVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer integer = (Integer) obj;
        activity.runOnUiThread(new SearchingTextRunnable(activity, integer));
    }
}
