/*
 * Click handler that takes the scan adapter's selected recovery items, copies them into a new list
 * and passes that list to the scan view model to be saved locally.
 */
package app.permission2;

import android.view.View;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.scan.ScanActivity;
import com.telrovik.mmbc.grop.ui.scan.ScanViewModel;
import com.telrovik.mmbc.grop.ui.scan.adapter.ScanAdapter;

import java.util.ArrayList;

public final class SaveLocalClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public SaveLocalClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ScanViewModel model = activity.getViewModel();
        ScanAdapter adapter = activity.adapter;
        // Copy the current selection before handing it to the view model
        int size = adapter.getItems().size();
        ArrayList<Recovery> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(adapter.getItems().get(i));
        }
        // The model receives the copy, so later changes to the adapter's selection do not alter
        // it; an empty selection passes an empty list.
        model.saveLocal(list);
    }
}
