/*
 * Handles the privacy dialog's cancel button. It always dismisses the dialog, then reports false
 * to the dialog's listener when one is set, which is how a refusal reaches the caller.
 */
package app.splash;

import android.view.View;

import com.telrovik.mmbc.grop.ui.PrivacyDialog;

public final class PrivacyCancelListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    @Override
    public final void onClick(View view) {
        PrivacyDialog dialog = this.dialog;
        dialog.dismiss();
        PrivacyDialog.AgreeChangeListener listener = dialog.listener;
        if (listener != null) listener.onAgreeChanged(false);
    }

    public PrivacyCancelListener(PrivacyDialog dialog) { this.dialog = dialog; }
}
