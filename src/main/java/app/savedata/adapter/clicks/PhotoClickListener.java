/*
 * Click handler for one saved photo row. In selection mode it shows the row's check icon, toggles
 * the row's data item in the adapter's selected set while switching the icon to match, and asks
 * the adapter to update its count. Outside selection mode it hides the icon and opens a preview
 * dialog for the item's file.
 */
package app.savedata.adapter.clicks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter;
import com.telrovik.mmbc.grop.ui.savedata.adapter.PhotoDataAdapter;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoDataAdapter adapter;
    public final View view;
    public final DataSave data;

    public PhotoClickListener(PhotoDataAdapter adapter, View view, DataSave data) {
        this.adapter = adapter;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        DataAdapter adapter = this.adapter;
        // In select mode toggle the item's selection, otherwise open the preview
        if (adapter.selectionMode) {
            if (((AppCompatImageView) view.findViewById(2131230934)).getVisibility() == View.GONE) {
                ((AppCompatImageView) view.findViewById(2131230934)).setVisibility(View.VISIBLE);
            }
            // Membership is checked inline, so two taps on the same row add then remove the item
            // and leave the selection as it was.
            if (!adapter.getSelectedItems().contains(data)) {
                adapter.getSelectedItems().add(data);
                ((AppCompatImageView) view.findViewById(2131230934)).setImageResource(2131165403);
            } else {
                ((AppCompatImageView) view.findViewById(2131230934)).setImageResource(2131165399);
                adapter.getSelectedItems().remove(data);
            }
            adapter.notifyCountChanged();
        } else {
            if (((AppCompatImageView) view.findViewById(2131230934)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) view.findViewById(2131230934)).setVisibility(View.GONE);
            }
            PreviewDialog.createDialog(view.getContext(), data.getScanType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
