package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.WordEntry;
import callback.ResultListener;

/**
 * A word list read page by page (a category's words, the homophones): the list named
 * {@link #listName}, narrowed by {@link #searchText}. {@link #search()} counts its words into
 * {@link #totalCount} and loads the first page; the next page comes when the last loaded row
 * is shown. The listener is told after each load. Rows as in BasePagingAdapter (position 0 is a
 * header); whether they show their buttons (expanded) is kept by the subclass.
 */
public abstract class BaseWordListAdapter extends BasePagingAdapter {
    protected final ResultListener listener;
    protected String listName;
    protected String searchText;
    protected int totalCount;
    protected int pageSize = 30;

    public BaseWordListAdapter(ResultListener listener, Context context, Handler handler, String listName,
                               String searchText, RecyclerView recyclerView) {
        super(context, handler, recyclerView);
        this.listener = listener;
        this.listName = listName;
        this.searchText = searchText == null ? "" : searchText;
        showActions = isListEnabled();
    }

    public BaseWordListAdapter(ResultListener listener, Context context, Handler handler, String listName,
                               RecyclerView recyclerView) {
        this(listener, context, handler, listName, "", recyclerView);
    }

    /** A word of a row of the cursor (its word and meaning columns). */
    protected abstract WordEntry createEntry(Cursor cursor, int wordIndex, int meaningIndex);

    /** The column of getTableName() that holds the meaning. */
    protected String getMeaningColumn() {
        return "meaning";
    }

    /** The rows of the table the list shows: those whose word starts with the search text. */
    protected String getSelection(List<String> args) {
        if (searchText.isEmpty()) {
            return null;
        }
        args.add(searchText + "%");
        return "word like ?";
    }

    /** Counts the words of the list into totalCount. */
    public void prepareEntries() {
        totalCount = 0;
        if (database == null) {
            return;
        }
        List<String> args = new ArrayList<>();
        String selection = getSelection(args);
        try (Cursor cursor = database.query(getTableName(), new String[]{"count(*)"}, selection,
                args.toArray(new String[0]), null, null, null)) {
            if (cursor.moveToFirst()) {
                totalCount = cursor.getInt(0);
            }
        }
    }

    /** Adds the next page of words to the list. */
    public void loadNextPage() {
        if (database == null) {
            return;
        }
        List<String> args = new ArrayList<>();
        String selection = getSelection(args);
        try (Cursor cursor = database.query(getTableName(), new String[]{"word", getMeaningColumn()}, selection,
                args.toArray(new String[0]), null, null,
                "word collate nocase limit " + items.size() + "," + pageSize)) {
            while (cursor.moveToNext()) {
                items.add(createEntry(cursor, 0, 1));
            }
        }
    }

    /** Loads the list from its start and tells the listener (with the number of words). */
    @Override
    public void search() {
        ensureLoaded();
        prepareEntries();
        items.clear();
        loadNextPage();
        if (listener != null) {
            listener.onResult(totalCount);
        }
    }

    /** Narrows the list to the words starting with the text ("" for all of them) and loads it again. */
    public void setQuery(String query) {
        searchText = query == null ? "" : query;
        search();
    }

    public String getQuery() {
        return searchText;
    }

    /** The number of words of the list (all pages). */
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == items.size() && items.size() < totalCount) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int start = items.size();
                    loadNextPage();
                    if (items.size() > start) {
                        notifyItemRangeInserted(start + 1, items.size() - start);
                    }
                }
            });
        }
    }
}
