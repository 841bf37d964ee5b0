/*
 * Handles the privacy dialog's agree button, letting the user through only once the dialog's
 * agreed flag is set.
 */
package app.splash;

import android.view.View;
import android.widget.Toast;

import com.telrovik.mmbc.grop.ui.PrivacyDialog;

/** Click listener: dismisses and notifies if agreed, otherwise asks the user to tick the box. */
public final class PrivacyAgreeListener implements View.OnClickListener {
    public final PrivacyDialog dialog;

    @Override
    public final void onClick(View view) {
        PrivacyDialog dialog = this.dialog;
        // The flag is read on every click, so ticking the box later makes the next click succeed.
        // The listener is null-checked because the dialog may have none set.
        if (dialog.agreed) {
            dialog.dismiss();
            PrivacyDialog.AgreeChangeListener listener = dialog.listener;
            if (listener != null) listener.onAgreeChanged(true);
        } else {
            Toast.makeText(dialog.getContext(), "请勾选按钮，确认已阅读并同意以上协议", Toast.LENGTH_SHORT).show();
        }
    }

    public PrivacyAgreeListener(PrivacyDialog dialog) { this.dialog = dialog; }
}
