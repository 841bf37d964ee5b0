/*
 * Stateless dialog button listener that just dismisses its own dialog; the shared INSTANCE can be
 * reused by any dialog.
 */
package app.scan.ui.action;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
