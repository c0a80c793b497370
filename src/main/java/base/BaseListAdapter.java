package base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** The base of the app's grid adapters: a BaseAdapter over a list of items; subclasses draw them. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    protected BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
