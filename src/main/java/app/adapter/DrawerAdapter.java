/*
 * Fills a navigation drawer from a mixed list: BaseItem entries become icon-and-title rows, and
 * any other object becomes a divider row. getItemViewType chooses the layout that
 * onCreateViewHolder inflates, and onBindViewHolder fills only the item rows. Each item's text
 * string acts as its key: it is stored as the row's tag, and findSetLwpItem and removeByKey both
 * match on it.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseItem;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;
import grammar.quiz.ViewInflater;

import java.util.Iterator;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter {

    AppSettings settings;
    List<Object> items;

    public DrawerAdapter(Context context, List<Object> items, AppSettings settings) {
        this.settings = settings;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the drawer shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Only BaseItem entries are menu rows; anything else, including null, gets the divider
        // layout.
        if(item instanceof BaseItem) {
            return ITEM_TYPE;
        }
        return DIVIDER_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int index) {
        DrawerHolder drawerHolder = (DrawerHolder) holder;
        // Divider positions hold non-BaseItem objects, so the cast throws and the empty catch
        // leaves the divider as inflated; any other binding failure is swallowed too.
        try {
            BaseItem item = (BaseItem) items.get(index);
            drawerHolder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.drawerTextSize);
            drawerHolder.descriptionView.setText(item.getTitle());
            // The item's text is stored as the tag so a row click handler can read which action
            // was tapped.
            drawerHolder.itemView.setTag(item.getText());
            // getIndex is used as the drawable resource id for the icon.
            drawerHolder.iconView.setImageResource(item.getIndex());

        } catch (Exception e){
        };

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ITEM_TYPE:
                view = ViewInflater.inflate2(parent, R.layout.drawer_item, parent, false);
                break;
            case DIVIDER_TYPE:
                view = ViewInflater.inflate2(parent, R.layout.drawer_items_divider, parent, false);
                break;
            default:
                view = null;
        }
        return new DrawerHolder(view);
    }

    public BaseItem findSetLwpItem() {
        for(Object obj : items) {
            if(obj instanceof BaseItem && ((BaseItem) obj).getText().equals("onSetLWPClick")) {
                return (BaseItem) obj;
            }
        }
        return null;
    }

    public void removeByKey(String key) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException. Only the first
        // match is removed, and a full refresh follows because the later positions shift.
        Iterator<Object> iter = items.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof BaseItem && ((BaseItem) o).getText().equals(key)) {
                iter.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }
    private static final int ITEM_TYPE = 0;

    private static final int DIVIDER_TYPE = -1;

    public static class DrawerHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView descriptionView;

        public DrawerHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
        }
    }
}
