package app.scannew.listener;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the search progress hint with the given value.
 */
public final class SearchProgressRunnable implements Runnable {
    public final ScanNewActivity activity;
    /**
     * The value is captured when the runnable is built, so the text shows that count even if it
     * runs later.
     */
    public final long elapsedSeconds;

    public SearchProgressRunnable(ScanNewActivity activity, long elapsedSeconds) {
        this.activity = activity;
        this.elapsedSeconds = elapsedSeconds;
    }

    @Override
    public final void run() {
        // Intrinsics.stringPlus joins the prefix and the number, so 12 shows as the search hint,
        // a newline, then 12.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((AppCompatTextView) activity.findViewById(R.id.requestHint)).setText(Intrinsics.stringPlus("检索中..\n", Long.valueOf(elapsedSeconds)));

    }
}
