/*
 * Click handler for one saved video row. In selection mode it shows the row's check icon, toggles
 * the row's data item in the adapter's selected set with a matching icon, and asks the adapter to
 * update its count. Outside selection mode it hides the icon and opens a preview dialog for the
 * item's file.
 */
package app.savedata.adapter.clicks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter;
import com.telrovik.mmbc.grop.ui.savedata.adapter.VideoDataAdapter;

public final class VideoClickListener implements View.OnClickListener {
    public final VideoDataAdapter adapter;
    public final DataSave data;
    public final View view;

    public VideoClickListener(VideoDataAdapter adapter, DataSave data, View view) {
        this.adapter = adapter;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        DataAdapter adapter = this.adapter;
        // In select mode toggle the item's selection, otherwise open the preview
        if (adapter.selectionMode) {
            // Membership is captured once before the icon or set changes, so both follow the same
            // state: a missing item is added, a present one removed.
            boolean contains = adapter.getSelectedItems().contains(data);
            if (((AppCompatImageView) view.findViewById(2131230939)).getVisibility() == View.GONE) {
                ((AppCompatImageView) view.findViewById(2131230939)).setVisibility(View.VISIBLE);
            }
            if (!contains) {
                ((AppCompatImageView) view.findViewById(2131230939)).setImageResource(2131165403);
                adapter.getSelectedItems().add(data);
            } else {
                ((AppCompatImageView) view.findViewById(2131230939)).setImageResource(2131165399);
                adapter.getSelectedItems().remove(data);
            }
            adapter.notifyCountChanged();
        } else {
            if (((AppCompatImageView) view.findViewById(2131230939)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) view.findViewById(2131230939)).setVisibility(View.GONE);
            }
            PreviewDialog.createDialog(view.getContext(), data.getScanType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
