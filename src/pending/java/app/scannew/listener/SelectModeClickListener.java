/*
 * Toggles the list's select mode. While isScanning is set (FileStatsObserver clears it) it only
 * shows a toast. Leaving select mode restores the three icons and the count text if the bottom bar
 * is showing, hides a text view and the bar, turns select mode off, clears the selection and
 * resets the button label. Entering select mode shows that text view and the bar, turns select
 * mode on and changes the button label.
 */
package app.scannew.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanNewAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SelectModeClickListener implements View.OnClickListener {
    public final ScanNewActivity activity;

    public SelectModeClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScanNewActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Checked first, so select mode cannot be toggled until the scan totals have been posted.
        if (activity.isScanning) {
            Toast.makeText(activity, "\u6b63\u5728\u68c0\u7d22\u4e2d\uff0c\u8bf7\u7a0d\u540e\u70b9\u51fb", Toast.LENGTH_SHORT).show();
        } else {
            ScanNewAdapter adapter = activity.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // These are the same exit steps as in DeleteResultObserver and ShareClickListener, so
            // changing how leaving select mode looks means changing all three.
            if (adapter.isSelectMode) {
                if (((AppCompatTextView) activity.findViewById(2131231326)).getVisibility() == View.VISIBLE) {
                    ((AppCompatTextView) activity.findViewById(2131231326)).setVisibility(View.GONE);
                }
                // The icon and count reset is tied to the bar being visible, so if the bar is
                // already gone the icons keep whatever images they had.
                if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.VISIBLE) {
                    ((AppCompatImageView) activity.findViewById(2131230972)).setImageResource(2131165400);
                    ((AppCompatImageView) activity.findViewById(2131230971)).setImageResource(2131165398);
                    ((AppCompatImageView) activity.findViewById(2131230969)).setImageResource(2131165397);
                    ((AppCompatTextView) activity.findViewById(2131231332)).setText("\u672a\u9009\u4e2d");
                    ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.GONE);
                }
                ScanNewAdapter resetAdapter = activity.adapter;
                if (resetAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                resetAdapter.setSelectMode(false);
                ScanNewAdapter clearAdapter = activity.adapter;
                if (clearAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Clearing after setSelectMode(false) leaves the adapter with no selection, so the
                // next entry into select mode starts from zero.
                clearAdapter.clearSelection();
                ((AppCompatTextView) activity.findViewById(2131231325)).setText("\u9009\u62e9");
            } else {
                // Each view is shown only if it is GONE; a view set to INVISIBLE stays invisible.
                if (((AppCompatTextView) activity.findViewById(2131231326)).getVisibility() == View.GONE) {
                    ((AppCompatTextView) activity.findViewById(2131231326)).setVisibility(View.VISIBLE);
                }
                if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.GONE) {
                    ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.VISIBLE);
                }
                ScanNewAdapter modeAdapter = activity.adapter;
                if (modeAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                modeAdapter.setSelectMode(true);
                ((AppCompatTextView) activity.findViewById(2131231325)).setText("\u53d6\u6d88");
            }
        }
    }
}
