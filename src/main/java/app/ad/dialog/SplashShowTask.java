package app.ad.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Defers showing the splash ad so it can be posted or run later with the captured activity and
 * container.
 */
public final class SplashShowTask implements Runnable {
    public final DomesticGroMoreAd groMoreAd;

    public final FragmentActivity activity;

    public final ViewGroup view;

    public final g.r.b.a loadListener;

    public final g.r.b.a closeListener;

    public SplashShowTask(DomesticGroMoreAd domesticGroMoreAd, FragmentActivity fragmentActivity, ViewGroup viewGroup, g.r.b.a loadListener, g.r.b.a closeListener) {
        this.groMoreAd = domesticGroMoreAd;
        this.activity = fragmentActivity;
        this.view = viewGroup;
        this.loadListener = loadListener;
        this.closeListener = closeListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A fresh callback wraps both listeners on every run.
        this.groMoreAd.showSplash(this.activity, this.view, new SplashAdCallback(this.loadListener, this.closeListener));
    }
}
