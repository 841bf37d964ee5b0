/*
 * Click handler that asks the soft screen's ad manager to show an interstitial ad, using the
 * activity given at construction and ignoring the clicked view.
 */
package app.soft.action;

import android.view.View;

import com.telrovik.mmbc.grop.base.BaseCompatAdActivity;
import com.telrovik.mmbc.grop.ui.soft.SoftActivity;


public final class SoftAdClickListener implements View.OnClickListener {
    public final SoftActivity activity;

    public SoftAdClickListener(SoftActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        BaseCompatAdActivity adActivity = this.activity;
        adActivity.getAdManager().showInterstitial();
    }
}
