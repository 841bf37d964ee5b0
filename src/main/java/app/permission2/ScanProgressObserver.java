/*
 * Observer for save progress, given as pairs of a state number and a message: it first dismisses
 * and clears any open progress dialog, then either opens a new one or shows the message as a short
 * toast.
 */
package app.permission2;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.scan.ScanActivity;

import kotlin.Pair;

public final class ScanProgressObserver implements Observer {
    public final ScanActivity activity;

    public ScanProgressObserver(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Pair result = (Pair) obj;
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.progressDialog = null;
        // A state of 0 means saving is in progress; anything else carries a message
        if (((Number) result.getFirst()).intValue() == 0) {
            // Stored on the activity so the next update can dismiss it; a 0 followed by a nonzero
            // state opens the dialog and then closes it.
            activity.progressDialog = ProgressDialog.show(activity, "\u4fdd\u5b58\u5230\u672c\u5730", "\u4fdd\u5b58\u4e2d\u3002\u3002\u3002");
        } else {
            Toast.makeText(activity, (CharSequence) result.getSecond(), Toast.LENGTH_SHORT).show();
        }
    }
}
