/*
 * Click handler for one text-file list item, bound to its adapter, item view and Recovery record.
 * In selection mode a click toggles the record in adapter.selectedItems, shows the item's image
 * view, sets its image to match, then calls notifySelectionCount. Outside selection mode it hides
 * that image view and opens a PreviewDialog for the file.
 */
package app.ui.scan.itemclick;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanTextNewAdapter;

/**
 * 点击事件处理类
 */
public final class TextItemClickListener implements View.OnClickListener {
    public final ScanTextNewAdapter adapter;
    public final View view;
    public final Recovery data;

    public TextItemClickListener(ScanTextNewAdapter adapter, View view, Recovery recovery) {
        this.adapter = adapter;
        this.view = view;
        this.data = recovery;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectionMode) {
            // Each lookup uses this.view, the item view given at construction, not the view passed
            // to onClick.
            if (((AppCompatImageView) this.view.findViewById(2131230975)).getVisibility() == View.GONE) {
                ((AppCompatImageView) this.view.findViewById(2131230975)).setVisibility(View.VISIBLE);
            }
            if (!adapter.selectedItems.contains(data)) {
                ((AppCompatImageView) this.view.findViewById(2131230975)).setImageResource(2131165403);
                adapter.selectedItems.add(data);
            } else {
                ((AppCompatImageView) this.view.findViewById(2131230975)).setImageResource(2131165399);
                adapter.selectedItems.remove(data);
            }
            adapter.notifySelectionCount();
        } else {
            if (((AppCompatImageView) this.view.findViewById(2131230975)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) this.view.findViewById(2131230975)).setVisibility(View.GONE);
            }
            // The preview gets the adapter's file type along with the record's path and path id.
            PreviewDialog.createDialog(this.view.getContext(), adapter.getFileType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
