package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.listener.ActionListener;
import app.model.FavoriteEntry;
import app.model.WordEntry;

/**
 * A saved-word list (history, favorites, word-of-the-day log: a table of word, b_meaning and
 * ins_time) read page by page as the list scrolls, in the sort order of the list settings and
 * limited to a date range. The list counts all the words of its range, so the rows not read
 * yet are empty until their page comes.
 */
public abstract class EndlessQuoteAdapter extends BasePagingAdapter {
    int pageSize;
    AtomicBoolean loading;
    /** The furthest word (index) whose row was shown since the list was loaded. */
    int lastPosition;




    protected int totalCount;
    String whereClause;

    public EndlessQuoteAdapter(Context context, Handler handler, RecyclerView recyclerView) {
        super(context,handler);
        this.recyclerView = recyclerView;
        pageSize = 20;
        lastPosition = 0;
        whereClause = null;
        initialize();

    }
    private void initialize(){
        loading = new AtomicBoolean(false);
        items = Collections.synchronizedList(items);
        reload();
    }

    @Override
    protected View.OnLongClickListener getRowLongClickListener() {
        return itemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // data index of this row; the first adapter row holds no item
        lastPosition = Math.max(lastPosition, position - 1);
        loadAhead();
    }

    /** Reads the next page while the furthest row shown is less than 12 rows from the end of the words read. */
    private void loadAhead() {
        if (loading.get() || database == null) {
            return;
        }
        if (lastPosition + 12 >= items.size() && items.size() < totalCount) {
            loading.set(true);
            handler.post(new PageLoader(items.size()));
        }
    }

    class PageLoader implements Runnable {
        int position;
        public PageLoader(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            loading.set(false);
            // a reload in between started the list again
            if (items.size() != position) {
                return;
            }
            loadNextPage();
            notifyItemRangeChanged(position + 1, items.size() - position);
            loadAhead();
        }

    }

    /** Counts the words of the range and reads the first page again. */
    @Override
    public void reload() {
        countRows();
        items.clear();
        loadNextPage();
        lastPosition = 0;
        loading.set(false);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        ensureLoaded();
        return totalCount + 2;
    }



    /** Adds the next page of the words to the list, in the list's sort order. */
    public void loadNextPage() {
        if(this.database == null){
            return;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(),
                    new String[]{"word", "b_meaning", "ins_time"},
                    whereClause, null, null, null,
                    Util.getSortOrder(getSortOrder()) + " limit " + (this.items.size() - skipped) + "," + pageSize);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("word");
                    int meaningIndex = cursor.getColumnIndex("b_meaning");
                    int timeIndex = cursor.getColumnIndex("ins_time");
                    do {
                        FavoriteEntry entry = new FavoriteEntry(cursor.getString(nameIndex),
                                cursor.getString(meaningIndex), cursor.getLong(timeIndex));
                        this.items.add(entry);
                    } while (cursor.moveToNext());
                    if (getRecentItems() != null && getRecentItems().size() > 0) {
                        skipped += countSkipped(this.items, 3, 10);
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        if (cursor != null)
            cursor.close();
    }

    /** The words of the list's range (all of them, not only the pages read). */
    List<WordEntry> loadAll() {
        List<WordEntry> words = new ArrayList<>();
        try (Cursor cursor = database.query(getTableName(), new String[]{"word", "b_meaning"}, whereClause,
                null, null, null, Util.getSortOrder(getSortOrder()))) {
            while (cursor.moveToNext()) {
                words.add(new WordEntry(cursor.getString(0), cursor.getString(1)));
            }
        }
        return words;
    }

    /** Adds the words of the list's range to the favorites; tells the listener the words it added. */
    @Override
    public void favoriteAll(final ActionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WordEntry> added = new ArrayList<>();
                database.beginBatch();
                for (WordEntry word : loadAll()) {
                    if (!Util.isFavorite(word.getWord(), database)) {
                        Util.addFavorite(word.getWord(), word.getMeaning(), database);
                        added.add(word);
                    }
                }
                database.endBatch();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                        listener.onComplete(added);
                    }
                });
            }
        }).start();
    }

    /** Removes the words of the list's range from the favorites; tells the listener the words it removed. */
    @Override
    public void unfavoriteAll(final ActionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WordEntry> removed = new ArrayList<>();
                for (WordEntry word : loadAll()) {
                    if (Util.isFavorite(word.getWord(), database)) {
                        Util.removeFavorite(word.getWord(), database);
                        removed.add(word);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                        listener.onComplete(removed);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onRangeChanged(long start, long end) {
        whereClause = "ins_time>=" + start + " and ins_time<=" + end;
    }

    @Override
    public void sortBy(int order) {
        if (order == getSortOrder())
            return;
        saveSortOrder(order);
        reload();
    }

    /** Counts the rows of the range (its words and the entries shown among them) into totalCount. */
    public void countRows() {
        if(database == null){
            return;
        }

        this.skipped = 0;

        String where = "";
        if (whereClause != null) {
            where = " where " + whereClause;
        }
        Cursor cursor = null;
        try {
            cursor = database
                    .rawQuery("select count(_id) from " + this.getTableName() + where);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    totalCount = cursor.getInt(0);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if (cursor != null)
            cursor.close();

        if (getRecentItems() != null && getRecentItems().size() > 0) {
            totalCount = adjustCount(totalCount, 10, 3);
        }
    }

}
