/*
 * Wraps a call to the splash activity's startMain in a Runnable, so the call can be handed to
 * anything that runs one.
 */
package app.splash;

import com.telrovik.mmbc.grop.ui.SplashActivity;

public final class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        activity.startMain();
    }

    public SplashStartRunnable(SplashActivity activity) { this.activity = activity; }
}
