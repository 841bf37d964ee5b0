/*
 * Click handler for one row of an APK file adapter. It reads the item at its stored position and
 * passes it to the adapter's onDeleteClick callback, if one is set.
 */
package app.ui.soft.listener.adapter;

import android.view.View;

import com.telrovik.mmbc.grop.ui.soft.model.SoftData;
import com.telrovik.mmbc.grop.ui.soft.vm.ApkFileAdapter;
import com.telrovik.mmbc.grop.ui.soft.vm.SoftAdapter;

import kotlin.jvm.functions.Function1;

public final class ApkFileSelectListener implements View.OnClickListener {

    public final ApkFileAdapter adapter;
    public final int position;

    public ApkFileSelectListener(ApkFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SoftAdapter softAdapter = adapter;
        int pos = position;
        // The item is read at click time, so it is whatever items holds at that index now, not
        // necessarily the row first bound.
        SoftData data = softAdapter.items.get(pos);
        SoftAdapter.Callbacks callbacks = softAdapter.callbacks;
        if (callbacks != null) {
            Function1 onDeleteClick = callbacks.onDeleteClick;
            if (onDeleteClick != null) {
                onDeleteClick.invoke(data);
            }
        }
    }
}
