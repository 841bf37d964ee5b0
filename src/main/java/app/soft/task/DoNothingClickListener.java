/*
 * Click handler whose onClick does nothing; any caller can reuse the single shared INSTANCE.
 */
package app.soft.task;

import android.view.View;

public final class DoNothingClickListener implements View.OnClickListener {
    public static final DoNothingClickListener INSTANCE = new DoNothingClickListener();

    @Override
    public final void onClick(View view) {
    }
}
