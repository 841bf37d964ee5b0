/*
 * Implements select-all for the saved-data list. While selection mode is on, the adapter's
 * selection is rebuilt from every loaded item of the current page list, all rows are redrawn, and
 * the bar icons and counter text are updated. Outside selection mode a click does nothing.
 */
package app.savedata.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;
import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;
import com.telrovik.mmbc.grop.ui.savedata.adapter.DataAdapter;

final
public
class SelectAllClickListener
implements View.OnClickListener
{
    public final
    SaveDataActivity activity;

    public
    SelectAllClickListener(SaveDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final
    void onClick(View view)
    {
        DataAdapter adapter = activity.adapter;
        if (adapter.selectionMode) {
            // Select every non-null item of the current page list
            adapter.getSelectedItems().clear();
            Iterable currentList = adapter.getCurrentList();
            if (currentList != null) {
                for (DataSave save : (Iterable<DataSave>) currentList) {
                    // Paged lists can hold null placeholders for rows that are not loaded yet, so
                    // only loaded items are selected; e.g. 20 slots with 12 loaded select 12.
                    if (save == null) {
                        continue;
                    }
                    adapter.getSelectedItems().add(save);
                }
            }
            adapter.notifyDataSetChanged();
            ((AppCompatImageView) activity.findViewById(2131230968)).setImageResource(2131165404);
            ((AppCompatImageView) activity.findViewById(2131230967)).setImageResource(2131165383);
            TextView countView = activity.findViewById(2131231332);
            StringBuilder builder = new StringBuilder("\u5df2\u9009\u4e2d");
            // The counter text is the prefix, then the selected count, then a one-character
            // suffix, read from the adapter's list after the refill.
            countView.setText(builder.append(activity.adapter.getSelectedItemsList().size()).append('\u9879').toString());
        }
    }
}
