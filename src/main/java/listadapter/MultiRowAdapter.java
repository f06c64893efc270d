package listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import listoptions.AdapterOptions;

/**
 * A list adapter of count rows, row n for item n. A subclass draws a row in
 * getView(type, convertView, parent, position, position2): type is the row's type (0 for an
 * item drawn alone), position2 a second item drawn in the same row, -1 for none.
 */
public abstract class MultiRowAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final AdapterOptions options;
    private int count;

    public MultiRowAdapter(Context context, AdapterOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Sets the number of rows. */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, options.getType());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(getItemViewType(position), convertView, parent, position, -1);
    }

    /** Draws row position; position2 is a second item of the row, -1 for none. */
    public abstract View getView(int type, View convertView, ViewGroup parent, int position, int position2);
}
