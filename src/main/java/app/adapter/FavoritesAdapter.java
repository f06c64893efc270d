/*
 * Specialises the endless list adapter for favorites stored in the wn_lwp_new table, keeping its
 * list settings under preference keys k73 and b23. Database deletes run on new background threads,
 * while changes to the items list are posted to the handler, mostly as RemoveItemTask. totalCount
 * changes right away, before either the database write or the posted list change has run.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseRowViewHolder;
import app.holder.FavoriteRowViewHolder;
import app.model.FavoriteEntry;
import app.model.WordEntry;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public class FavoritesAdapter extends EndlessQuoteAdapter {

    @Override
    public void clearAll() {
        // The count is zeroed at once. The table is emptied off the calling thread, and only after
        // that is the list cleared through the handler, so rows stay visible until the delete
        // finishes.
        totalCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                database.delete("wn_lwp_new", null, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    protected boolean isListEnabled() {
        // Defaults to true when the preference was never stored.
        return PreferenceStore.getBoolean(context, "k73", true);
    }

    @Override
    public int getSortOrder() {
        // Defaults to sort order 3 until saveSortOrder stores one.
        return PreferenceStore.getInt(context, "b23", 3);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.favorite_row;
    }

    @Override
    public String getTableName() {
        return "wn_lwp_new";
    }

    public FavoritesAdapter(Context context, Handler msgHandler, RecyclerView recyclerView) {
        super(context, msgHandler, recyclerView);
    }

    @Override
    protected BaseRowViewHolder createRowHolder(View view, View.OnClickListener onClicker, View.OnLongClickListener longClicker, View.OnClickListener onNotePadClicker) {
        return new FavoriteRowViewHolder(context, view, onClicker, longClicker);
    }

    @Override
    protected void bindRow(BaseRowViewHolder newHolder, int index) {
        FavoriteRowViewHolder holder = (FavoriteRowViewHolder) newHolder;
        FavoriteEntry favoriteEntry = (FavoriteEntry) getEntry(index);
        // The delete button gets the position as its tag, while share and note get the entry
        // itself, so their click handlers can act on the right row.
        if (showActions) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(Util.formatDateTime(context, favoriteEntry.getTimestamp()));
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        if (showActions) {
            holder.deleteView.setTag(index);
            holder.shareView.setTag(getEntry(index));
            holder.noteView.setTag(getEntry(index));
            holder.actionsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.actionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public WordEntry removeFavoriteAt(int index) {
        // A null entry removes nothing and leaves totalCount unchanged.
        final WordEntry removed = getEntry(index);
        if (removed == null) return null;
        new Thread() {
            @Override
            public void run() {
                Util.removeFavorite(removed.getWord(), database);
            }
        }.start();
        totalCount--;
        // update adapter (UI changes)
        handler.post(new RemoveItemTask(this, index - 1, index));
        return removed;
    }

    @Override
    protected void setListEnabled(boolean value) {
        PreferenceStore.putBoolean(context, "k73", value);
    }

    @Override
    protected void saveSortOrder(int id) {
        PreferenceStore.putInt(context, "b23", id);
    }

    @Override
    public void deleteItem(int index) {

    }

    public void addFavorite(FavoriteEntry fe) {
        items.add(0, fe);
        totalCount++;
        notifyDataSetChanged();
    }

    public void removeFavorite(final WordEntry wordEntry) {
        if (wordEntry == null || items == null) return;
        // Favorites match by word. The first match is removed from the list at position i and
        // reported at adapter position i + 1, and the method returns without making the database
        // call below.
        for (int i = 0; i < items.size(); i++) {
            try {
                if (wordEntry.getWord().equals(items.get(i).getWord())) {
                    totalCount--;
                    handler.post(new RemoveItemTask(this, i, i + 1));
                    return;
                }
            } catch (Exception e) {
                // Any exception while comparing, such as an entry with a null word, ends the
                // search and changes nothing.
                return;
            }
        }
        // This runs only when no loaded row matches, so the favorite is deleted from the database
        // alone and the count still drops by one.
        new Thread() {
            @Override
            public void run() {
                Util.removeFavorite(wordEntry.getWord(), database);
            }
        }.start();
        totalCount--;
    }
}
