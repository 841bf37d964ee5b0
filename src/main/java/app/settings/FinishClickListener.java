/*
 * Closes the PerActivity it was built with on any click of the view it is attached to, whichever
 * view that is.
 */
package app.settings;

import android.view.View;

import com.telrovik.mmbc.grop.ui.per.PerActivity;

final
public
class FinishClickListener
implements View.OnClickListener
{
    public final
    PerActivity activity;

    public
    FinishClickListener(PerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onClick(View view)
    {
        activity.finish();
    }
}
