/*
 * Shows a list as one text label per row, using the layout passed to the constructor; the label is
 * the root view itself or a child with id label. Subclasses change the row text through
 * getItemText and the holder type through createHolder. One click listener serves every row and
 * finds its row through the position stored as the view tag.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<?> items;
    AppSettings settings;
    private View.OnClickListener clickListener;
    int layoutRes;

    public TextListAdapter(Context context, List<?> items, int layoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.settings = AppSettings.getInstance(context);
    }

    /**
     * Leaves items null, so the list is empty until setItems is called.
     */
    public TextListAdapter(Context context, int layoutRes) {
        this.layoutRes = layoutRes;
        this.settings = AppSettings.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {
        LabelHolder labelHolder = (LabelHolder) holder;
        String text = getItemText(index);
        // The tag holds the adapter position so the shared listener can pass it to getItem.
        labelHolder.itemView.setTag(index);
        labelHolder.itemView.setOnClickListener(clickListener);
        // Clears any long-click listener left on a recycled view.
        labelHolder.itemView.setOnLongClickListener(null);
        ((LabelHolder) holder).labelView.setText(text);
        labelHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.shareItemTextSize);
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    protected String getItemText(int index) {
        // String concatenation turns a null element into "null" instead of throwing.
        return "" + items.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return createHolder(view);
    }

    protected RecyclerView.ViewHolder createHolder(View view) {
        return new LabelHolder(view);
    }

    /**
     * Applies to rows bound after this call; rows already on screen keep the old listener until
     * they are rebound.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected static class LabelHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        LabelHolder(View view) {
            super(view);
            if(view instanceof TextView) {
                labelView = (TextView) view;
            } else {
                labelView = (TextView) view.findViewById(R.id.label);
            }
        }
    }

    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
