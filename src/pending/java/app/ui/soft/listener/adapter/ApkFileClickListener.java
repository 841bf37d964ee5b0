/*
 * Click handler for one row of an APK file adapter. It reads the item at its stored position and
 * passes it to the adapter's onItemClick callback, if one is set.
 */
package app.ui.soft.listener.adapter;

import android.view.View;

import com.telrovik.mmbc.grop.ui.soft.model.SoftData;
import com.telrovik.mmbc.grop.ui.soft.vm.ApkFileAdapter;
import com.telrovik.mmbc.grop.ui.soft.vm.SoftAdapter;

import kotlin.jvm.functions.Function1;

public final class ApkFileClickListener implements View.OnClickListener {

    public final ApkFileAdapter adapter;
    public final int position;

    public ApkFileClickListener(ApkFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SoftAdapter softAdapter = adapter;
        int pos = position;
        // The position must still be a valid index into items when the click happens, or get
        // throws.
        SoftData data = softAdapter.items.get(pos);
        SoftAdapter.Callbacks callbacks = softAdapter.callbacks;
        if (callbacks != null) {
            Function1 onItemClick = callbacks.onItemClick;
            if (onItemClick != null) {
                onItemClick.invoke(data);
            }
        }
    }
}
