/*
 * Adapter for the word book's category list, where each row shows a RangeItem's name, colored
 * icon, optional meaning and word count. Counts come either from a cached string in preferences or
 * from a CategoryCountLoader thread that queries the database, and both are mapped through the
 * saved category order. Drags, swipes, moves and long clicks go to the listener, which the code
 * casts to WordBookActivity, so only that activity can serve as the listener. The static settings
 * set by the constructor supply the row text sizes.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drag.ItemDragListener;
import app.model.RangeItem;
import grammar.quiz.ViewInflater;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import database.WordDatabase;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter implements ItemDragListener {

    /**
     * Static and read by each CategoryViewHolder constructor, so it must be set before any holder
     * is created; the constructor sets it.
     */
    public static AppSettings settings;
    List<RangeItem> categories;
    Context context;
    WordDatabase database;
    CategoryListener listener;
    private int selectedId = -1;

    public static class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public TextView countView;
        public TextView nameView;
        public TextView meaningView;
        public ImageView parentImage;
        public ImageView childImage;
        private CategoryLongClickListener listener;

        interface CategoryLongClickListener {
        }

        public CategoryViewHolder(View view, CategoryLongClickListener longClickListener) {
            super(view);
            this.nameView = view.findViewById(R.id.cat);
            this.childImage = view.findViewById(R.id.child_image);
            this.parentImage = view.findViewById(R.id.parent_image);
            this.meaningView = view.findViewById(R.id.meaning);
            this.countView = view.findViewById(R.id.count);
            this.listener = longClickListener;
            view.setOnLongClickListener(this);
            // Unit 0 means pixels; the name and the meaning share one size, and the count uses
            // another.
            this.nameView.setTextSize(0, CategoryAdapter.settings.searchItemMeaningSize);
            this.meaningView.setTextSize(0, CategoryAdapter.settings.searchItemMeaningSize);
            this.countView.setTextSize(0, CategoryAdapter.settings.searchItemUccharonSize);
        }

        @Override
        public boolean onLongClick(View view) {
            // The cast holds because onCreateViewHolder always supplies a CategoryClickBridge.
            CategoryClickBridge categoryClickBridge = (CategoryClickBridge) this.listener;
            int adapterPosition = getAdapterPosition();
            CategoryAdapter categoryAdapter = categoryClickBridge.adapter;
            ((WordBookActivity) categoryAdapter.listener).startCategoryDrag(view, categoryAdapter.categories.get(adapterPosition));
            return true;
        }
    }

    public interface CategoryListener {
    }

    public CategoryAdapter(List<RangeItem> list, Context context2, WordDatabase wordDatabase, CategoryListener categoryListener) {
        this.categories = list;
        this.context = context2;
        this.database = wordDatabase;
        this.listener = categoryListener;
        // k98 holds the counts in category id order, joined with colons.
        String string = PreferenceStore.getString(context2, "k98", null);
        if (string != null) {
            // Cached counts are indexed by category id, mapped through the saved order
            String[] order = PreferenceStore.getString(this.context, "k96", Util.buildIndexString(this.categories.size())).split(":");
            String[] split = string.split(":");
            int itemCount = getItemCount();
            for (int i = 0; i < itemCount; i++) {
                // For example, order 2:0:1 and cache 5:7:9 give positions 0, 1 and 2 the counts 9,
                // 5 and 7.
                this.categories.get(i).setState(Integer.parseInt(split[Integer.parseInt(order[i])]));
            }
            notifyDataSetChanged();
        } else {
            // With no cache, the counts are loaded off the main thread; the loader writes the
            // cache and refreshes the list when it finishes.
            new Thread(new CategoryCountLoader(this)).start();
        }
        settings = AppSettings.getInstance(context2);
    }

    @Override
    public void onItemDismissed(int i) {
        ((WordBookActivity) this.listener).showFab(i);
    }

    @Override
    public int indexOfItem(Object obj) {
        return this.categories.indexOf(obj);
    }

    @Override
    public boolean moveItem(int i, int i2) {
        // The item is removed and then inserted, so moving 2 to 0 in [A,B,C] gives [C,A,B]; the
        // activity receives the target position first and the source position second.
        this.categories.add(i2, this.categories.remove(i));
        notifyItemMoved(i, i2);
        ((WordBookActivity) this.listener).moveCategory(i2, i);
        return true;
    }

    @Override
    public void startDrag(int i, int i2) {
        // i2 is compared with each category's getStep() when binding, so it names the dragged
        // category rather than a position; rebinding row i hides it.
        this.selectedId = i2;
        notifyItemChanged(i);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        categoryViewHolder.itemView.setVisibility(this.selectedId == this.categories.get(i).getStep() ? View.GONE : View.VISIBLE);
        categoryViewHolder.itemView.setTag(Integer.valueOf(i));
        categoryViewHolder.nameView.setText(this.categories.get(i).getName());
        // getStart() is used as a color resource id and getEnd() as a drawable resource id.
        categoryViewHolder.parentImage.setColorFilter(this.context.getResources().getColor(this.categories.get(i).getStart()));
        categoryViewHolder.childImage.setImageResource(0);
        categoryViewHolder.childImage.setImageDrawable(this.context.getResources().getDrawable(this.categories.get(i).getEnd()));
        // In an English locale the meaning is hidden; otherwise it shows the category description.
        if (Util.isEnglishLocale(this.context)) {
            categoryViewHolder.meaningView.setVisibility(View.GONE);
        } else {
            categoryViewHolder.meaningView.setText(this.categories.get(i).getDescription());
        }
        // getState() holds the word count set by the constructor or by CategoryCountLoader.
        categoryViewHolder.countView.setText("Words:" + this.categories.get(i).getState());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate2 = ViewInflater.inflate2(viewGroup, R.layout.item_category, viewGroup, false);
        return new CategoryViewHolder(inflate2, new CategoryClickBridge(this));
    }

    public RangeItem getCategory(int i) {
        return this.categories.get(i);
    }
}
