/*
 * Click handler for one saved audio row. In selection mode it makes the row's check icon visible,
 * adds or removes the row's data item in the adapter's selected set with a matching icon, and asks
 * the adapter to update its count. Outside selection mode it hides that icon and opens a preview
 * dialog for the item's file.
 */
package app.savedata.adapter.clicks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.savedata.adapter.AudioDataAdapter;
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter;

public final class AudioClickListener implements View.OnClickListener {
    public final AudioDataAdapter adapter;
    public final DataSave data;
    public final View view;

    public AudioClickListener(AudioDataAdapter adapter, DataSave data, View view) {
        this.adapter = adapter;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        DataAdapter adapter = this.adapter;
        // In select mode toggle the item's selection, otherwise open the preview
        if (adapter.selectionMode) {
            // Membership is read once before any change, so the icon and the set update follow the
            // same state: not contained means add, contained means remove.
            boolean contains = adapter.getSelectedItems().contains(data);
            if (((AppCompatImageView) view.findViewById(2131230961)).getVisibility() == View.GONE) {
                ((AppCompatImageView) view.findViewById(2131230961)).setVisibility(View.VISIBLE);
            }
            if (!contains) {
                ((AppCompatImageView) view.findViewById(2131230961)).setImageResource(2131165403);
                adapter.getSelectedItems().add(data);
            } else {
                ((AppCompatImageView) view.findViewById(2131230961)).setImageResource(2131165399);
                adapter.getSelectedItems().remove(data);
            }
            adapter.notifyCountChanged();
        } else {
            if (((AppCompatImageView) view.findViewById(2131230961)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) view.findViewById(2131230961)).setVisibility(View.GONE);
            }
            PreviewDialog.createDialog(view.getContext(), data.getScanType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
