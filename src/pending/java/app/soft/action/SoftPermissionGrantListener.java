/*
 * Permission dialog result handler for the soft screen. On a positive result it asks
 * SoftPermissionHelper to request permissions for the activity; on a negative result it does
 * nothing.
 */
package app.soft.action;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.soft.SoftActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SoftPermissionGrantListener implements RequestPermissionDialog.PermissionResultListener {
    public final SoftActivity activity;

    public SoftPermissionGrantListener(SoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean status) {
        SoftActivity softActivity = this.activity;
        int marker = SoftActivity.staticMarker;
        // Fails immediately if the activity given at construction was null.
        Intrinsics.checkNotNullParameter(softActivity, "this$0");
        if (status) {
            SoftPermissionHelper.requestPermission(softActivity);
        }
    }
}
