/*
 * Click handler for one video list item, bound to its adapter, Recovery record and item view. In
 * selection mode a click toggles the record in adapter.selectedItems, shows the item's image view,
 * sets its image to match, then calls notifySelectionCount. Outside selection mode it hides that
 * image view and opens a PreviewDialog.
 */
package app.ui.scan.itemclick;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanVideoNewAdapter;

/**
 * 点击事件处理类
 */
public final class VideoItemClickListener implements View.OnClickListener {
    public final ScanVideoNewAdapter adapter;
    public final Recovery data;
    public final View view;


    public VideoItemClickListener(ScanVideoNewAdapter scanVideoNewAdapter, Recovery recovery, View view) {
        this.adapter = scanVideoNewAdapter;
        this.data = recovery;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectionMode) {
            // Membership is read once before any change, so the image and the add or remove always
            // agree; a selected record is removed and gets image 2131165399.
            boolean contains = adapter.selectedItems.contains(data);
            if (((AppCompatImageView) this.view.findViewById(2131230939)).getVisibility() == View.GONE) {
                ((AppCompatImageView) this.view.findViewById(2131230939)).setVisibility(View.VISIBLE);
            }
            if (!contains) {
                ((AppCompatImageView) this.view.findViewById(2131230939)).setImageResource(2131165403);
                adapter.selectedItems.add(data);
            } else {
                ((AppCompatImageView) this.view.findViewById(2131230939)).setImageResource(2131165399);
                adapter.selectedItems.remove(data);
            }
            adapter.notifySelectionCount();
        } else {
            if (((AppCompatImageView) this.view.findViewById(2131230939)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) this.view.findViewById(2131230939)).setVisibility(View.GONE);
            }
            // The preview uses this.view's context, the item view given at construction.
            PreviewDialog.createDialog(this.view.getContext(), adapter.getFileType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
