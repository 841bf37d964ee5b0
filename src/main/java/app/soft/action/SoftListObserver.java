/*
 * Observer that receives a loaded list, hides the loading indicator and replaces the soft screen
 * adapter's items with that list. It then tells the adapter to redraw everything.
 */
package app.soft.action;

import android.view.View;

import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.soft.SoftActivity;
import com.telrovik.mmbc.grop.ui.soft.vm.SoftAdapter;


import java.util.List;
import java.util.Objects;

public final class SoftListObserver implements Observer {
    public final SoftActivity activity;

    public SoftListObserver(SoftActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onChanged(Object value) {
        SoftActivity softActivity = this.activity;
        List list = (List) value;
        // Raw view id; the check below labels it "progress_load".
        View view = softActivity.findViewById(2131231103);
        view.setVisibility(View.GONE);
        SoftAdapter adapter = softActivity.getAdapter();
        // Fails with NullPointerException before the list is touched if the activity has no
        // adapter yet.
        Objects.requireNonNull(adapter);
        // Replace the adapter's items with the loaded list
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
