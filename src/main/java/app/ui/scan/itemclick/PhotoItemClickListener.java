/*
 * Click handler for one photo list item, bound to its adapter, item view and Recovery record. In
 * selection mode a click toggles the record in adapter.selectedItems, shows the item's image view,
 * sets its image to the matching state, then calls notifySelectionCount. Outside selection mode it
 * hides that image view, logs the file path and opens a PreviewDialog.
 */
package app.ui.scan.itemclick;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanPhotoNewAdapter;

/**
 * 点击事件处理类
 */
public final class PhotoItemClickListener implements View.OnClickListener {
    public final ScanPhotoNewAdapter adapter;
    public final View view;
    public final Recovery data;

    public PhotoItemClickListener(ScanPhotoNewAdapter adapter, View view, Recovery recovery) {
        this.adapter = adapter;
        this.view = view;
        this.data = recovery;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectionMode) {
            if (((AppCompatImageView) this.view.findViewById(2131230934)).getVisibility() == View.GONE) {
                ((AppCompatImageView) this.view.findViewById(2131230934)).setVisibility(View.VISIBLE);
            }
            // A second click on the same record removes it again, so the set never holds it twice
            // and the image returns to 2131165399.
            if (!adapter.selectedItems.contains(data)) {
                adapter.selectedItems.add(data);
                ((AppCompatImageView) this.view.findViewById(2131230934)).setImageResource(2131165403);
            } else {
                ((AppCompatImageView) this.view.findViewById(2131230934)).setImageResource(2131165399);
                adapter.selectedItems.remove(data);
            }
            adapter.notifySelectionCount();
        } else {
            if (((AppCompatImageView) this.view.findViewById(2131230934)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) this.view.findViewById(2131230934)).setVisibility(View.GONE);
            }
            // The file path is logged at error level before each preview.
            Log.e("photo", "onBindViewHolder: " + data.getFilePath());
            PreviewDialog.createDialog(this.view.getContext(), adapter.getFileType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
