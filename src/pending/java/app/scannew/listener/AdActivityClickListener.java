/*
 * On click, asks the captured scan activity's ad manager to show an ad; the null check on the
 * activity throws before that call if the listener was built with null.
 */
package app.scannew.listener;

import android.view.View;

import com.telrovik.mmbc.grop.base.BaseCompatAdActivity;
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdActivityClickListener implements View.OnClickListener {
    public final ScanNewActivity activity;

    public AdActivityClickListener(ScanNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseCompatAdActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getAdManager().showAd();
    }
}
