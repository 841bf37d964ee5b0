/*
 * Closes the saved-data activity when any button of the dialog it is attached to is pressed; the
 * button index is not checked.
 */
package app.savedata.listeners;

import android.content.DialogInterface;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

final
public
class FinishDialogListener
implements DialogInterface.OnClickListener
{
    public final
    SaveDataActivity activity;

    public
    FinishDialogListener(SaveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final
    void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
