package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import app.holder.BaseRowViewHolder;
import app.listener.ActionListener;
import app.model.WordEntry;
import database.WordDatabase;
import app.model.TimeRange;

/**
 * A list of saved or looked-up words (history, favorites, the popup's results ...) over
 * {@link #items}, read from {@link #database}. Adapter position 0 is a header row and the
 * words follow from position 1 (so a word's index is its adapter position); rows past the
 * words are a footer. Subclasses give the row layout and its binding, the table and what
 * their list settings are kept in.
 */
public abstract class BasePagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_HEADER = 0;
    static final int TYPE_ROW = 1;
    static final int TYPE_FOOTER = 2;

    protected Context context;
    protected Handler handler;
    protected WordDatabase database;
    protected List<WordEntry> items = new ArrayList<>();
    protected RecyclerView recyclerView;
    /** Whether the rows show their action buttons. */
    protected boolean showActions;
    protected int skipped;
    boolean editable;
    /** Entries shown among the words (none so far). */
    List<WordEntry> messages = new ArrayList<>();
    View.OnClickListener itemClickListener;
    View.OnClickListener actionClickListener;

    public BasePagingAdapter(Context context, Handler handler) {
        this(context, handler, null);
    }

    public BasePagingAdapter(Context context, Handler handler, RecyclerView recyclerView) {
        this.context = context;
        this.handler = handler;
        this.recyclerView = recyclerView;
        database = Util.openWordDatabase(context);
    }

    /** Removes the word at the index from the list. */
    public abstract void deleteItem(int index);

    /** Empties the list. */
    public abstract void clearAll();

    protected abstract int getRowLayout();

    protected abstract String getTableName();

    protected abstract BaseRowViewHolder createRowHolder(View view, View.OnClickListener onClicker,
                                                         View.OnLongClickListener longClicker, View.OnClickListener onNotePadClicker);

    /** Binds what the subclass adds to a row (after the word and meaning). */
    protected abstract void bindRow(BaseRowViewHolder holder, int index);

    /** Whether the list settings show the rows' buttons. */
    protected boolean isListEnabled() {
        return true;
    }

    protected void setListEnabled(boolean value) {
    }

    public int getSortOrder() {
        return 0;
    }

    protected void saveSortOrder(int id) {
    }

    public void sortBy(int id) {
    }

    /** Called when the list is emptied to be loaded again. */
    protected void onPageReset() {
    }

    protected void onRangeChanged(long start, long end) {
    }

    public void favoriteAll(ActionListener listener) {
    }

    public void unfavoriteAll(ActionListener listener) {
    }

    public void onRefresh() {
    }

    /** Loads the words again. */
    public void search() {
    }

    public void reload() {
        search();
    }

    /** Makes the rows show their buttons whatever the list settings say. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Opens the database if it wasn't yet and takes up the list settings. */
    public void loadItems() {
        ensureLoaded();
        showActions = editable || isListEnabled();
        notifyDataSetChanged();
    }

    /** Opens the database if it wasn't yet (it is put in place by the first-run import). */
    protected void ensureLoaded() {
        if (database == null) {
            database = Util.openWordDatabase(context);
        }
    }

    /** Empties the list before it is loaded again. */
    protected void beginLoad() {
        ensureLoaded();
        items.clear();
        skipped = 0;
        onPageReset();
        notifyDataSetChanged();
    }

    public List<WordEntry> getMessages() {
        return messages;
    }

    /** The entries shown among the words (as getMessages). */
    public List<WordEntry> getRecentItems() {
        return messages;
    }

    /**
     * Puts the messages into the list that it reaches and doesn't hold yet: the first at position
     * first, then one every interval words; returns how many it put.
     */
    protected int insertMessages(List<WordEntry> list, int first, int interval) {
        int position = first;
        int put = 0;
        for (WordEntry message : messages) {
            if (position > list.size()) {
                break;
            }
            if (!list.contains(message)) {
                list.add(position, message);
                put++;
            }
            position += interval + 1;
        }
        return put;
    }

    /** Puts the messages a page of words brings the list to into it (insertMessages); returns how many, the rows that are no words. */
    protected int countSkipped(List<WordEntry> list, int first, int interval) {
        return insertMessages(list, first, interval);
    }

    /** The rows of a list of count words with the messages among it: the first after first words, then one every interval words. */
    protected int adjustCount(int count, int interval, int first) {
        return count < first ? count : count + Math.min(messages.size(), (count - first) / interval + 1);
    }

    /** A tap on a row (its tag is its index). */
    public void setSpeakClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /** The clicks of the rows' action buttons (add, remove, del, mic; their tags are the index, the word for mic). */
    public void setActionClickListener(View.OnClickListener listener) {
        actionClickListener = listener;
    }

    /** The word at an index (adapter position), or null. */
    public WordEntry getEntry(int index) {
        if (index < 1 || index > items.size()) {
            return null;
        }
        return items.get(index - 1);
    }

    public WordEntry getItem(int index) {
        return getEntry(index);
    }

    public List<WordEntry> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    public void refreshItem(int index) {
        notifyItemChanged(index);
    }

    /** Empties the list of the last lookup. */
    public void clearSearch() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the word at the index to the favorites; returns it (null when there is none). */
    public WordEntry addFavorite(int index) {
        WordEntry entry = getEntry(index);
        if (entry == null || database == null) {
            return entry;
        }
        Util.addFavorite(entry.getWord(), entry.getMeaning(), database);
        entry.setFavorite(true);
        notifyItemChanged(index);
        return entry;
    }

    /** Removes the word at the index from the favorites; returns it (null when there is none). */
    public WordEntry removeFavoriteAt(int index) {
        WordEntry entry = getEntry(index);
        if (entry == null || database == null) {
            return entry;
        }
        Util.removeFavorite(entry.getWord(), database);
        entry.setFavorite(false);
        notifyItemChanged(index);
        return entry;
    }

    /**
     * Shows the favorite button of a row as add or remove (the remove button sits beside the
     * add button) by whether the word is a favorite; the delete button stays as the row has it.
     */
    protected void bindRowButtons(int index, WordEntry entry, View deleteView, View favoriteView) {
        boolean favorite = database != null && Util.isFavorite(entry.getWord(), database);
        entry.setFavorite(favorite);
        favoriteView.setVisibility(favorite ? View.GONE : View.VISIBLE);
        View removeView = ((View) favoriteView.getParent()).findViewById(R.id.remove);
        if (removeView != null) {
            removeView.setTag(index);
            removeView.setVisibility(favorite ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position <= items.size() ? TYPE_ROW : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ROW) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getRowLayout(), parent, false);
        BaseRowViewHolder holder = createRowHolder(view, itemClickListener, getRowLongClickListener(), null);
        if (actionClickListener != null) {
            holder.setActionListener(actionClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof BaseRowViewHolder)) {
            return;
        }
        WordEntry entry = getEntry(position);
        if (entry == null) {
            return;
        }
        holder.itemView.setTag(position);
        ((BaseRowViewHolder) holder).bind(entry);
        bindRow((BaseRowViewHolder) holder, position);
    }

    /** The long press on a row (its tag is its index). */
    View.OnLongClickListener itemLongClickListener;

    /** The long press the rows get when they are made (none unless a list takes it). */
    protected View.OnLongClickListener getRowLongClickListener() {
        return null;
    }
    /** The date range the list is limited to (an index of Util.getDateRangeLabels). */
    int dateRange;
    /** The view shown in place of the list while it is empty. */
    View emptyView;

    /** A tap on a row (its tag is its index). */
    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /** A long press on a row (its tag is its index). */
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** The list the adapter fills. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Shows the view while the list is empty and hides it when there are words. */
    public void setEmptyView(View view) {
        emptyView = view;
        view.setVisibility(getSize() == 0 ? View.VISIBLE : View.GONE);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (emptyView != null) {
                    emptyView.setVisibility(getSize() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    /** Limits the list to a date range of Util.getDateRangeLabels (0 all time); the list is loaded again by reload. */
    public void setDateRange(int index) {
        dateRange = index;
        TimeRange range = Util.getDateRange(index);
        onRangeChanged(range.start, range.end);
    }

    /** Limits the list to the words saved from start to end (ms); index is the label it shows (8, custom range). */
    public void setCustomDateRange(int index, long start, long end) {
        dateRange = index;
        onRangeChanged(start, end);
    }

    /** The date range the list is limited to (an index of Util.getDateRangeLabels). */
    public int getDateRange() {
        return dateRange;
    }

    /** Whether the rows show their buttons. */
    public boolean isEditMode() {
        return showActions;
    }

    /** Shows or hides the rows' buttons, and keeps that in the list settings. */
    public void toggleEditMode() {
        setListEnabled(!isListEnabled());
        showActions = editable || isListEnabled();
        notifyDataSetChanged();
    }
}
