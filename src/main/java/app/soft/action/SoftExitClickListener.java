/*
 * Dialog button handler that closes the soft screen by calling finish on the activity it was built
 * with. It ignores the button index, so any button wired to it exits.
 */
package app.soft.action;

import android.app.Activity;
import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.soft.SoftActivity;


public final class SoftExitClickListener implements DialogInterface.OnClickListener {


    public SoftExitClickListener(SoftActivity activity) {
        this.activity = activity;
    }

    public final SoftActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity softActivity = this.activity;
        softActivity.finish();
    }
}
