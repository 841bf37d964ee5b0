/*
 * Click handler for one audio list item, bound to its adapter, Recovery record and item view. In
 * selection mode a click toggles the record in adapter.selectedItems, shows the item's image view,
 * sets its image to match, then calls notifySelectionCount. Outside selection mode it hides that
 * image view and opens a PreviewDialog for the record's file.
 */
package app.ui.scan.itemclick;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.scannew.adpater.ScanAudioNewAdapter;

/**
 * 点击事件处理类
 */
public final class AudioItemClickListener implements View.OnClickListener {
    public final ScanAudioNewAdapter adapter;
    public final Recovery data;
    public final View view;

    public AudioItemClickListener(ScanAudioNewAdapter adapter, Recovery recovery, View view) {
        this.adapter = adapter;
        this.data = recovery;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectionMode) {
            // contains is read before the set changes, so it decides both the image and whether to
            // add or remove; an unselected record, for example, is added and gets image
            // 2131165403.
            boolean contains = adapter.selectedItems.contains(data);
            if (((AppCompatImageView) this.view.findViewById(2131230961)).getVisibility() == View.GONE) {
                ((AppCompatImageView) this.view.findViewById(2131230961)).setVisibility(View.VISIBLE);
            }
            if (!contains) {
                ((AppCompatImageView) this.view.findViewById(2131230961)).setImageResource(2131165403);
                adapter.selectedItems.add(data);
            } else {
                ((AppCompatImageView) this.view.findViewById(2131230961)).setImageResource(2131165399);
                adapter.selectedItems.remove(data);
            }
            adapter.notifySelectionCount();
        } else {
            if (((AppCompatImageView) this.view.findViewById(2131230961)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) this.view.findViewById(2131230961)).setVisibility(View.GONE);
            }
            PreviewDialog.createDialog(this.view.getContext(), adapter.getFileType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
