/*
 * Cancel button of the refuse-privacy dialog, which closes the dialog before calling its callback.
 */
package app.splash;

import android.view.View;

import com.telrovik.mmbc.grop.ui.RefusePrivacyDialog;

/** Click listener: cancel => dismiss and notify callback(false). */
public final class RefuseDialogCancelListener implements View.OnClickListener {
    public final RefusePrivacyDialog dialog;

    public final void onClick(View view) {
        RefusePrivacyDialog refusePrivacyDialog = this.dialog;
        refusePrivacyDialog.dismiss();
        // Unlike the privacy dialog listeners, callback is invoked without a null check, so the
        // dialog must be built with a non-null callback.
        refusePrivacyDialog.callback.invoke(Boolean.valueOf(false));
    }

    public RefuseDialogCancelListener(RefusePrivacyDialog refusePrivacyDialog) {
        this.dialog = refusePrivacyDialog;
    }
}
