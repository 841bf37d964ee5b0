// Stand-in for the Pangle ad SDK (see TTAdSdk): a plain view as the splash; once its listener is
// set it reports shown, then closed on the next turn of the main loop.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

public final class CSJSplashAd {
    private final View splashView;
    private final MediationManager mediationManager = new MediationManager();

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(255, 152, 0));
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        // Shown fires inside the setter, before the view is on screen.
        listener.onSplashAdShow(this);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdClose(this, 1));
    }
}
