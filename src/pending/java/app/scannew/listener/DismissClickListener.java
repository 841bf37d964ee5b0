package app.scannew.listener;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * One shared stateless instance serves every dialog.
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismiss the dialog when OK is clicked
        dialog.dismiss();
    }
}
