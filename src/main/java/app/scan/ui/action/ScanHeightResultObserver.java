/*
 * On every change of the observed value, whose content it ignores, this marks the activity's scan
 * type as true in the shared ScanSelectionStore map. It then starts LoadAllFilesAction for the
 * activity in a coroutine.
 */
package app.scan.ui.action;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.telrovik.mmbc.grop.ui.scannewheight.ScanNewHeightVersionActivity;

import app.fragment.cache.CoroutineUtils;
import app.scannew.listener.ScanSelectionStore;

public final class ScanHeightResultObserver implements Observer {
    public final ScanNewHeightVersionActivity activity;

    public ScanHeightResultObserver(ScanNewHeightVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScanNewHeightVersionActivity scanNewHeightVersionActivity = this.activity;
        ScanSelectionStore scanSelectionStore = ScanSelectionStore.INSTANCE;
        // The map is reached through the class, so the entry is static and outlives this activity.
        ScanSelectionStore.selectedItems.put(scanNewHeightVersionActivity.scanType, Boolean.TRUE);
        // Launching in the activity's lifecycle scope cancels the load when the activity is
        // destroyed, and the IO dispatcher keeps the file work off the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(scanNewHeightVersionActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new LoadAllFilesAction(scanNewHeightVersionActivity).invoke(continuation));
    }
}
