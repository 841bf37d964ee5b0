/*
 * Defers showing a splash ad. The constructor captures the activity, the container view and two
 * callbacks, and run() later passes them to AdDisplayManager.showSplashAd. Because it is a
 * Runnable, the call can be posted to a queue instead of being made on the spot.
 */
package app.ad.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashShowTask implements Runnable {
    public final AdDisplayManager groMoreAd;

    public final FragmentActivity activity;

    public final ViewGroup view;

    public final Function0<Unit> loadListener;

    public final Function0<Unit> closeListener;

    public SplashShowTask(AdDisplayManager domesticGroMoreAd, FragmentActivity fragmentActivity, ViewGroup viewGroup, Function0<Unit> loadListener, Function0<Unit> closeListener) {
        this.groMoreAd = domesticGroMoreAd;
        this.activity = fragmentActivity;
        this.view = viewGroup;
        this.loadListener = loadListener;
        this.closeListener = closeListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each run builds a fresh SplashAdListeners that wraps the load and close callbacks, and
        // the ad manager reports through that object.
        this.groMoreAd.showSplashAd(this.activity, this.view, new SplashAdListeners(this.loadListener, this.closeListener));
    }
}
