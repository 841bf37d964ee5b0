/*
 * Binds a list position to a click. The position captured at construction is passed to the
 * adapter's onItemClick function, so it stays fixed even if rows move later.
 */
package app.settings;

import android.view.View;

import com.telrovik.mmbc.grop.ui.per.PerModelAdapter;

final
public
class ModelClickListener
implements View.OnClickListener
{
    public final
    PerModelAdapter adapter;
    public final
    int position;

    public
    ModelClickListener(PerModelAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final
    void onClick(View view)
    {
        adapter.onItemClick.invoke(position);
    }
}
