package app.splash;

import android.app.Dialog;

import com.telrovik.mmbc.grop.App;
import com.telrovik.mmbc.grop.ui.PrivacyDialog;
import com.telrovik.mmbc.grop.ui.RefusePrivacyDialog;
import com.telrovik.mmbc.grop.ui.SplashInitActivity;

import app.ads.AppInitializer;
import app.fragment.cache.CoroutineUtils;

/** Decision handler for the privacy dialog, using PrivacyDialog.AgreeChangeListener. */
public final class PrivacyDecisionHandler implements PrivacyDialog.AgreeChangeListener {
    /**
     * The activity that owns the dialogs, whose config, and which starts main.
     */
    public final SplashInitActivity activity;

    /**
     * If agreed(true):
     * - persist firstLaunch false
     * - run the app initializer
     * - startMain()
     *
     * If disagreed(false):
     * - show RefusePrivacyDialog to capture further user choice
     */
    @Override
    public final void onAgreeChanged(boolean agreed) {
        SplashInitActivity activity = this.activity;
        // Order matters: the first-launch flag is saved, then the app is initialised, and only
        // then is main started, so the next launch skips the privacy prompt.
        if (agreed) {
            activity.getConfigLazy().getValue().setFirst(false);
            AppInitializer.INSTANCE.initSdks(App.app);
            activity.startMain();
        } else {
            // refused: show the refuse dialog and tie it to the activity
            Dialog dialog = new RefusePrivacyDialog(activity, new PrivacyConsentCallback(activity));
            dialog.show();
            // Attached after show, binding the dialog to the activity.
            CoroutineUtils.attachDialog(dialog, activity);
        }
    }

    public PrivacyDecisionHandler(SplashInitActivity activity) { this.activity = activity; }
}
