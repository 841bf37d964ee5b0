/*
 * Handles a click on the home tab by moving the main pager to page 0 and restyling both tab
 * labels. Home becomes bold in color c9e and mine becomes plain in c9f. The mine tab listener
 * applies the opposite styling.
 */
package app.permission;

import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.telrovik.mmbc.grop.R;
import com.telrovik.mmbc.grop.ui.main.MainActivity;

import app.fragment.cache.CoroutineUtils;

public final class MainTabHomeListener implements View.OnClickListener {
    /** Activity reference. */
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // The pager is only told to move when it is not already on page 0. The labels below are
        // restyled on every click either way.
        if (((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem() != 0) {
            ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        }
        ((AppCompatTextView) activity.findViewById(R.id.tab_home)).setTextColor(CoroutineUtils.getColor(R.color.c9e));
        ((AppCompatTextView) activity.findViewById(R.id.tab_home)).setTypeface(Typeface.DEFAULT_BOLD);
        ((AppCompatTextView) activity.findViewById(R.id.tab_mine)).setTextColor(CoroutineUtils.getColor(R.color.c9f));
        ((AppCompatTextView) activity.findViewById(R.id.tab_mine)).setTypeface(Typeface.DEFAULT);
    }

    public MainTabHomeListener(MainActivity activity) { this.activity = activity; }
}
