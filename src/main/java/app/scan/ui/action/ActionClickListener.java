/*
 * Click handler that only asks the scan activity's ad manager to show an interstitial; it holds
 * the activity so each click reaches that activity's current ad manager.
 */
package app.scan.ui.action;

import android.view.View;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

/// 点击事件的处理
public final class ActionClickListener implements View.OnClickListener {
    public final ScanNewHeightVersionActivity activity;
    public ActionClickListener(ScanNewHeightVersionActivity scanNewHeightVersionActivity) {
        this.activity = scanNewHeightVersionActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.getAdManager().showInterstitial();
    }
}
