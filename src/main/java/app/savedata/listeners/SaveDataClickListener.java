/*
 * On a click, asks the activity's ad manager to show an interstitial ad; the clicked view is
 * ignored and nothing else on the screen changes.
 */
package app.savedata.listeners;

import android.view.View;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

final
public
class SaveDataClickListener
implements View.OnClickListener
{
    public final
    SaveDataActivity activity;

    public
    SaveDataClickListener(SaveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final
    void onClick(View view)
    {
        activity.getAdManager().showInterstitial();
    }
}
