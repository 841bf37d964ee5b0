/*
 * Passes the permission dialog's answer on to a permissions-dispatcher request: a grant calls
 * proceed and a refusal calls cancel, so each result settles the captured request one way or the
 * other.
 */
package app.scannew.listener;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

public final class PermissionResultListener implements RequestPermissionDialog.PermissionResultListener {
    public final PermissionRequest request;

    public PermissionResultListener(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public final void onResult(boolean granted) {
        PermissionRequest request = this.request;
        Intrinsics.checkNotNullParameter(request, "$request");
        if (granted) {
            request.proceed();
        } else {
            request.cancel();
        }
    }
}
