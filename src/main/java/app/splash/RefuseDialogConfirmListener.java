/*
 * Confirm button of the refuse-privacy dialog. It reports true where the cancel button reports
 * false, so the callback tells the two buttons apart only by this boolean.
 */
package app.splash;

import android.view.View;

import com.telrovik.mmbc.grop.ui.RefusePrivacyDialog;

/** Click listener: confirm refuse => dismiss and notify callback(true). */
public final class RefuseDialogConfirmListener implements View.OnClickListener {
    public final RefusePrivacyDialog dialog;

    public final void onClick(View view) {
        RefusePrivacyDialog refusePrivacyDialog = this.dialog;
        refusePrivacyDialog.dismiss();
        // Dismiss runs first, so the callback sees the dialog already closed. The callback is
        // invoked without a null check here.
        refusePrivacyDialog.callback.invoke(Boolean.valueOf(true));
    }

    public RefuseDialogConfirmListener(RefusePrivacyDialog dialog) {
        this.dialog = dialog;
    }
}
