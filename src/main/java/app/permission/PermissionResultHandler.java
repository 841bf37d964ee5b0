/*
 * Reacts to the answer from the permission request dialog. When the user accepted, it asks the
 * system for the location permissions unless all of them are already held. A refusal does nothing.
 */
package app.permission;

import androidx.core.app.ActivityCompat;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;
import com.telrovik.mmbc.grop.ui.main.MainActivity;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

/** Listener for the permission dialog result. */
public final class PermissionResultHandler implements RequestPermissionDialog.PermissionResultListener {
    public final MainActivity activity;

    @Override
    public final void onResult(boolean granted) {
        MainActivity activity = this.activity;
        if (granted) {
            String[] permissions = LocationPermissions.LOCATION_PERMISSIONS;
            if (!PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
                // Request code 0 identifies this request when the activity receives the system's
                // permission result.
                ActivityCompat.requestPermissions(activity, permissions, 0);
            }
        }
    }

    public PermissionResultHandler(MainActivity activity) { this.activity = activity; }
}
