/*
 * Click handler for one saved text row. In selection mode it shows the row's check icon, adds the
 * item to the adapter's selected set or removes it, with the icon switched to match, and asks the
 * adapter to update its count. Outside selection mode it hides the icon and opens a preview dialog
 * for the item's file.
 */
package app.savedata.adapter.clicks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;
import com.telrovik.mmbc.grop.ui.preview.PreviewDialog;
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter;
import com.telrovik.mmbc.grop.ui.savedata.adapter.TextDataAdapter;

public final class TextClickListener implements View.OnClickListener {
    public final TextDataAdapter adapter;
    public final View view;
    public final DataSave data;

    public TextClickListener(TextDataAdapter adapter, View view, DataSave data) {
        this.adapter = adapter;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        DataAdapter adapter = this.adapter;
        // In select mode toggle the item's selection, otherwise open the preview
        if (adapter.selectionMode) {
            if (((AppCompatImageView) view.findViewById(2131230975)).getVisibility() == View.GONE) {
                ((AppCompatImageView) view.findViewById(2131230975)).setVisibility(View.VISIBLE);
            }
            // Not yet selected means add with one icon; already selected means remove with the
            // other, so repeated taps alternate between the two states.
            if (!adapter.getSelectedItems().contains(data)) {
                ((AppCompatImageView) view.findViewById(2131230975)).setImageResource(2131165403);
                adapter.getSelectedItems().add(data);
            } else {
                ((AppCompatImageView) view.findViewById(2131230975)).setImageResource(2131165399);
                adapter.getSelectedItems().remove(data);
            }
            adapter.notifyCountChanged();
        } else {
            if (((AppCompatImageView) view.findViewById(2131230975)).getVisibility() == View.VISIBLE) {
                ((AppCompatImageView) view.findViewById(2131230975)).setVisibility(View.GONE);
            }
            PreviewDialog.createDialog(view.getContext(), data.getScanType(), data.getFilePath(), data.getFilePathId());
        }
    }
}
