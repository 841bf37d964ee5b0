/*
 * Dialog button listener that tells the feedback SDK to carry on with a paused permission request;
 * the interrupt dialogs attach it to their confirm button.
 */
package app.feedback.permission;

import android.content.DialogInterface;

import com.alibaba.sdk.android.feedback.impl.InterruptCallback;

public final class GoOnRequestClickListener implements DialogInterface.OnClickListener {
    public final InterruptCallback callback;

    public GoOnRequestClickListener(InterruptCallback interruptCallback) {
        this.callback = interruptCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button this is attached to resumes the request.
        this.callback.goOnRequest();
    }
}
