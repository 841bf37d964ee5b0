/*
 * Toggles the saved-data list between normal mode and selection mode on a click, using the
 * adapter's selectionMode flag to decide which way to go. Leaving the mode hides the extra text
 * view and the bottom bar, resets the bar's icons and counter text, switches the adapter off and
 * clears its selection. Entering the mode shows both views and switches the adapter on. The label
 * of the toggle view changes in both directions.
 */
package app.savedata.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

final
public
class SelectToggleListener
implements View.OnClickListener
{
    public final
    SaveDataActivity activity;

    public
    SelectToggleListener(SaveDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onClick(View view)
    {
        if (activity.adapter.selectionMode) {
            if (((AppCompatTextView) activity.findViewById(2131231308)).getVisibility() == View.VISIBLE) {
                ((AppCompatTextView) activity.findViewById(2131231308)).setVisibility(View.GONE);
            }
            // The icons and counter are reset only when the bar was visible, so a bar that is
            // already gone keeps whatever it last showed.
            if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) activity.findViewById(2131230968)).setImageResource(2131165400);
                ((AppCompatImageView) activity.findViewById(2131230967)).setImageResource(2131165397);
                ((AppCompatTextView) activity.findViewById(2131231332)).setText("\u672a\u9009\u4e2d");
                ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.GONE);
            }
            activity.adapter.setSelectionMode(false);
            // Selection mode is turned off before the selection is cleared, the same order the
            // delete-result and share handlers use.
            activity.adapter.clearSelection();
            ((AppCompatTextView) activity.findViewById(2131231307)).setText("\u9009\u62e9");
        } else {
            if (((AppCompatTextView) activity.findViewById(2131231308)).getVisibility() == View.GONE) {
                ((AppCompatTextView) activity.findViewById(2131231308)).setVisibility(View.VISIBLE);
            }
            if (((RelativeLayout) activity.findViewById(2131231113)).getVisibility() == View.GONE) {
                ((RelativeLayout) activity.findViewById(2131231113)).setVisibility(View.VISIBLE);
            }
            activity.adapter.setSelectionMode(true);
            ((AppCompatTextView) activity.findViewById(2131231307)).setText("\u53d6\u6d88");
        }
    }
}
