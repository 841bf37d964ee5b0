package app.savedata.listeners;

import com.telrovik.mmbc.grop.ui.RequestPermissionDialog.PermissionResultListener;

/**
 * Forwards the permission dialog's result to the pending request: proceed on grant, cancel on
 * denial.
 */
final
public
class RequestResultListener
implements PermissionResultListener
{
    public final
    h.a.a request;

    public
    RequestResultListener(h.a.a request)
    {
        this.request = request;
    }

    @Override
    public final
    void onResult(boolean granted)
    {
        if (granted) {
            request.a();
        } else {
            request.cancel();
        }
    }
}
