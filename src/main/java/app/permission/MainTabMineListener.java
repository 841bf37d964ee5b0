/*
 * Handles a click on the mine tab by moving the main pager to page 1 and restyling the labels.
 * Mine becomes bold in c9e and home becomes plain in c9f, the mirror of the home tab listener.
 */
package app.permission;

import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.main.MainActivity;

import app.fragment.cache.CoroutineUtils;

public final class MainTabMineListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Index 1 is the second page, and setCurrentItem is skipped when the pager is already
        // there. The tab restyling below still runs on every click.
        if (((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem() != 1) {
            ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        }
        ((AppCompatTextView) activity.findViewById(R.id.tab_home)).setTextColor(CoroutineUtils.getColor(R.color.c9f));
        ((AppCompatTextView) activity.findViewById(R.id.tab_home)).setTypeface(Typeface.DEFAULT);
        ((AppCompatTextView) activity.findViewById(R.id.tab_mine)).setTextColor(CoroutineUtils.getColor(R.color.c9e));
        ((AppCompatTextView) activity.findViewById(R.id.tab_mine)).setTypeface(Typeface.DEFAULT_BOLD);
    }

    public MainTabMineListener(MainActivity activity) { this.activity = activity; }
}
