/*
 * Acts as a CompletionHolder listener: complete() flags scanType in ScanSelectionStore, then
 * starts getAllFileDataCompleteScan.
 */
package app.scannew.listener

import androidx.lifecycle.lifecycleScope
import app.cache.events.CompletionHolder
import com.telrovik.mmbc.grop.ui.scannew.ScanNewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanCompleteCallback(
    private val activity: ScanNewActivity
) : CompletionHolder.CompletionListener {
    override fun complete() {
        // Mark the current scan type as finished
        ScanSelectionStore.selectedItems[activity.scanType] = true
        // lifecycleScope cancels the job when the activity is destroyed, and Dispatchers.IO keeps
        // the reload off the main thread.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.viewModel.getAllFileDataCompleteScan()
        }
    }

}
