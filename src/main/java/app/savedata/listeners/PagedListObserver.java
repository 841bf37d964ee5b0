/*
 * Forwards each paged list emitted by the observed source to the activity's adapter, which diffs
 * it against the list it shows and updates the rows.
 */
package app.savedata.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import com.telrovik.mmbc.grop.ui.savedata.SaveDataActivity;

final
public
class PagedListObserver
implements Observer
{
    public final
    SaveDataActivity activity;

    public
    PagedListObserver(SaveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final
    void onChanged(Object obj)
    {
        PagedList list = (PagedList) obj;
        PagedListAdapter adapter = activity.adapter;
        adapter.submitList(list);
    }
}
