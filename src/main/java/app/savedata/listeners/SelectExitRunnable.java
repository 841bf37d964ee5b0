/*
 * Task that takes the saved-data screen out of selection mode. It does nothing unless the adapter
 * is in that mode; otherwise it hides one text view, resets two icons and a label and hides a bar
 * if that bar is showing, then turns off selection mode, clears the selection and sets another
 * label back to a fixed text.
 */
package app.savedata.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter;

public final class SelectExitRunnable implements Runnable {
    public final SaveDataActivity activity;

    public SelectExitRunnable(SaveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DataAdapter adapter = activity.adapter;
        // Leave select mode and restore the normal bar state
        if (adapter.selectionMode) {
            if (((AppCompatTextView) activity.findViewById(2131231308)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) activity.findViewById(2131231308)).setVisibility(View.GONE);
            }
            if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) activity.findViewById(2131230968)).setImageResource(2131165400);
                ((AppCompatImageView) activity.findViewById(2131230967)).setImageResource(2131165397);
                ((AppCompatTextView) activity.findViewById(2131231332)).setText("\u672a\u9009\u4e2d");
                ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.GONE);
            }
            activity.adapter.setSelectionMode(false);
            activity.adapter.clearSelection();
            ((AppCompatTextView) activity.findViewById(2131231307)).setText("\u9009\u62e9");
        }
    }
}
