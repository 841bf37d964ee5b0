/*
 * Wired to the about screen's back control. Finishing removes the activity, so the user returns to
 * the previous screen in the back stack.
 */
package app.ui.about;

import android.app.Activity;
import android.view.View;

import com.telrovik.mmbc.grop.ui.about.AboutActivity;

/**
 * Click listener that finishes the activity.
 */
public final class AboutBackClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }

    public AboutBackClickListener(AboutActivity activity) { this.activity = activity; }
}
