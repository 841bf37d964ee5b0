/*
 * Turns a permission dialog's yes/no answer into the fate of a pending PermissionsDispatcher
 * request: a positive answer lets the request proceed, a negative one cancels it.
 */
package app.savedata.listeners;

import permissions.dispatcher.PermissionRequest;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog.PermissionResultListener;

final
public
class RequestResultListener
implements PermissionResultListener
{
    public final
    PermissionRequest request;

    public
    RequestResultListener(PermissionRequest request)
    {
        this.request = request;
    }

    @Override
    public final
    void onResult(boolean granted)
    {
        if (granted) {
            request.proceed();
        } else {
            request.cancel();
        }
    }
}
