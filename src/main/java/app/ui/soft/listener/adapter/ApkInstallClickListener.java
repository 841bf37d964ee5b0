/*
 * Click handler bound to one SoftData item of an install adapter. It hands that item to the
 * adapter's onOpenClick callback.
 */
package app.ui.soft.listener.adapter;

import android.view.View;

import com.telrovik.mmbc.grop.ui.soft.model.SoftData;
import com.telrovik.mmbc.grop.ui.soft.vm.ApkInstallAdapter;
import com.telrovik.mmbc.grop.ui.soft.vm.SoftAdapter;

import kotlin.jvm.functions.Function1;

public final class ApkInstallClickListener implements View.OnClickListener {

    public final ApkInstallAdapter adapter;
    public final SoftData data;

    public ApkInstallClickListener(ApkInstallAdapter adapter, SoftData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        SoftAdapter softAdapter = adapter;
        // The item is fixed at construction rather than looked up by position at click time.
        SoftData key = data;
        SoftAdapter.Callbacks callbacks = softAdapter.callbacks;
        // If either the callbacks holder or onOpenClick is unset, the click is ignored.
        if (callbacks != null) {
            Function1 onOpenClick = callbacks.onOpenClick;
            if (onOpenClick != null) {
                onOpenClick.invoke(key);
            }
        }
    }
}
