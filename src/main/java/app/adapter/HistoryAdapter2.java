package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import app.holder.BaseRowViewHolder;
import app.holder.WordRowViewHolder;
import app.listener.ActionListener;
import app.listener.AdapterChangeListener;
import app.model.WordEntry;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryAdapter2 extends BasePagingAdapter {

    /**
     * Search text used by the task; null or blank means search() starts no task and only signals
     * onDone.
     */
    String query = null;
    /**
     * Rebuilt in SearchTask.onPreExecute on the calling thread before doInBackground hands it to
     * Util.searchWord, so each search fills a fresh builder.
     */
    StringBuilder buffer;
    /**
     * Preference key read by isListEnabled and written by setListEnabled; the list counts as
     * enabled when nothing is stored.
     */
    String prefKey = "k74";
    /**
     * Fired when a search finishes, when a blank query skips the search, and when a delete or
     * clear leaves the list empty.
     */
    AdapterChangeListener onDone = null;

    public HistoryAdapter2(Context context, Handler msgHandler) {
        super(context, msgHandler);
        // The query is still null here, so search only calls beginLoad and starts no task.
        search();
    }

    @Override
    public void deleteItem(int position) {
        // Any failure of the removal, such as a position with no matching item, is swallowed and
        // the list is left as it was.
        try {
            removeItemAt(position);
        } catch (Exception e) {

        }
    }

    /**
     * Adapter positions are one ahead of list indexes, so position 1 removes items[0]; the range
     * notification rebinds the rows after it so their position tags stay current.
     */
    void removeItemAt(int position) {
        items.remove(position - 1);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
        if (items != null && items.size() == 0 && onDone != null) {
            onDone.onChanged();
        }
    }


    @Override
    public void clearAll() {
        // A ConcurrentModificationException during the clear is swallowed.
        try {
            items.clear();
            notifyDataSetChanged();
            if (items != null && items.size() == 0 && onDone != null) {
                onDone.onChanged();
            }
        } catch (ConcurrentModificationException e) {

        }
    }

    @Override
    protected int getRowLayout() {
        return R.layout.history_row;
    }

    @Override
    protected String getTableName() {
        return null;
    }

    @Override
    protected boolean isListEnabled() {
        // Defaults to true when the preference was never written.
        return PreferenceStore.getBoolean(context, prefKey, true);
    }

    @Override
    public int getSortOrder() {
        // Sort id shared with sortBy and saveSortOrder; 0 is the default and means search order.
        return PreferenceStore.getInt(context, "b25", 0);
    }

    @Override
    protected void onPageReset() {

    }

    @Override
    protected void onRangeChanged(long start, long end) {

    }

    @Override
    protected BaseRowViewHolder createRowHolder(View view, View.OnClickListener onClicker, View.OnLongClickListener longClicker, View.OnClickListener onNotePadClicker) {
        return new WordRowViewHolder(context, view, onClicker, longClicker, onNotePadClicker);
    }

    @Override
    protected void bindRow(BaseRowViewHolder newHolder, int index) {
        WordRowViewHolder holder = (WordRowViewHolder) newHolder;
        WordEntry wordEntry = getEntry(index);
        // Speak, favorite and delete buttons are tagged with the row index, while share and note
        // get the entry itself, so their click handlers read different tag types.
        if (showActions) {
            holder.speakView.setTag(index);
            holder.favoriteView.setTag(index);
            holder.deleteView.setTag(index);
            holder.shareView.setTag(wordEntry);
            // The note button is shown only when the adapter was built with an Activity.
            if (!(context instanceof Activity)) {
                holder.noteView.setVisibility(View.GONE);
            } else {
                holder.noteView.setTag(wordEntry);
            }
            holder.actionsLayout.setVisibility(View.VISIBLE);
            bindRowButtons(index, wordEntry,
                    holder.deleteView, holder.favoriteView);

        } else {
            holder.actionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void favoriteAll(final ActionListener listener) {
        // Copied on the calling thread so the worker loops over a fixed list while items may
        // change; the entries themselves are shared and get their flag set from the worker.
        final List<WordEntry> snapshot = new ArrayList<WordEntry>(items);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WordEntry> removed = new ArrayList<>();
                // Inserts run between beginBatch and endBatch.
                database.beginBatch();
                for (WordEntry wordEntry : snapshot) {
                    if(wordEntry == null) continue;
                    if (!Util.isFavorite(wordEntry.getWord(), database)) {
                        Util.addFavorite(wordEntry.getWord(), wordEntry.getMeaning(), database);
                        // Despite its name, the list sent to the listener holds only entries that
                        // were not favorites before this call.
                        removed.add(wordEntry);
                    }
                    // Every non-null entry is flagged, including ones already stored as favorites.
                    wordEntry.setFavorite(true);
                }
                database.endBatch();
                // Posted through the handler so the adapter notification and the listener callback
                // run on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (HistoryAdapter2.this.showActions) {
                            notifyDataSetChanged();
                        }
                        listener.onComplete(removed);
                    }
                });
            }
        }).start();
    }

    @Override
    public void unfavoriteAll(final ActionListener listener) {
        final List<WordEntry> snapshot = new ArrayList<WordEntry>(items);
        new Thread(new Runnable() {

            @Override
            public void run() {
                final List<WordEntry> removed = new ArrayList<>();
                for (WordEntry wordEntry : snapshot) {
                    if(wordEntry == null) continue;
                    // Only entries stored as favorites are deleted, flagged false and reported; no
                    // batch wraps these removals.
                    if (Util.isFavorite(wordEntry.getWord(), database)) {
                        Util.removeFavorite(wordEntry.getWord(), database);
                        removed.add(wordEntry);
                        wordEntry.setFavorite(false);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (HistoryAdapter2.this.showActions) {
                            notifyDataSetChanged();
                        }
                        listener.onComplete(removed);
                    }

                });
            }
        }).start();

    }

    @Override
    public void onRefresh() {
        search();
    }

    @Override
    protected void setListEnabled(boolean value) {
        PreferenceStore.putBoolean(context, prefKey, value);
    }

    @Override
    protected void saveSortOrder(int id) {
        PreferenceStore.putInt(context, "b25", id);
    }

    @Override
    public int getItemCount() {
        // Size is the item count plus extra rows: one extra above 12 items, two otherwise, so 12
        // items give 14 and 13 items also give 14.
        ensureLoaded();
        if (items.size() > 12) {
            return items.size() + 1;
        }
        return items.size() + 2;
    }

    @Override
    public void search() {
        // beginLoad runs even when the query is blank and no task follows.
        beginLoad();
        if (query == null || query.trim().isEmpty()) {
            if (onDone != null) {
                onDone.onChanged();
            }
            return;
        }
        new SearchTask().execute();
    }

    @Override
    public void sortBy(int id) {
        // Picking the current order does nothing; any other id is stored first, so an id outside 0
        // to 4 is saved without re-sorting the list.
        if (id == getSortOrder()) return;
        PreferenceStore.putInt(context, "b25", id);
        switch (id) {
            case 0:
                // Order 0 is not a comparator sort; it reruns the search.
                search();
                break;
            case 1:
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return ((WordEntry) o1).getWord().compareToIgnoreCase(((WordEntry) o2).getWord());
                    }
                });
                notifyDataSetChanged();
                break;
            case 2:
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return ((WordEntry) o2).getWord().compareToIgnoreCase(((WordEntry) o1).getWord());
                    }
                });
                notifyDataSetChanged();
                break;
            case 3:
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // Lengths are never negative, so the subtraction cannot overflow; 3 is
                        // shortest first and 4 longest first.
                        return ((WordEntry) o1).getWord().length() - ((WordEntry) o2).getWord().length();
                    }
                });
                notifyDataSetChanged();
                break;
            case 4:
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return ((WordEntry) o2).getWord().length() - ((WordEntry) o1).getWord().length();
                    }
                });
                notifyDataSetChanged();
                break;
        }
    }

    public String getBufferText() {
        // Null until a SearchTask has started.
        if (buffer == null) return null;
        return buffer.toString();
    }

    public void setQuery(String query) {
        this.query = query;
        search();
    }

    /**
     * Stores the query without searching, leaving the next search, refresh or search call to use
     * it.
     */
    public void setQueryQuiet(String query) {
        this.query = query;
    }

    public void searchByKeys(Set<String> keys) {
        // An empty set returns before beginLoad; when query is set, the task still searches the
        // query and the keys are not used.
        if (keys.size() == 0) return;
        beginLoad();
        new SearchTask(keys).execute();
    }

    public void setDoneCallback(AdapterChangeListener onDone) {
        this.onDone = onDone;
    }

    public HistoryAdapter2(Context context, Handler msgHandler, String query, List<Object> words, AdapterChangeListener onDone) {
        // Query and callback are stored before search so the first search sees them and onDone
        // fires for a blank query.
        super(context, msgHandler, null);
        this.query = query;
        this.onDone = onDone;
        search();
    }

    class SearchTask extends AsyncTask<Object, Object, Object> {

        /**
         * Filled by Util.searchWord on the worker; results are copied into items only from its
         * tail past items.size(), so items mirror a prefix of it.
         */
        List<WordEntry> results = new ArrayList<>();
        Map<String, WordEntry> resultMap = new HashMap<>();
        Set<String> selectedKeys;

        public SearchTask() {

        }

        public SearchTask(Set<String> keys) {
            selectedKeys = keys;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The result type is 0 without an Activity, otherwise the stored preference plus one,
            // which is 2 when nothing is stored.
            int msgType = context instanceof Activity ? PreferenceStore.getInt(context, "k78", 1) + 1  : 0;
            String[] words;
            if (query == null && selectedKeys == null) {
                return null;
            }
            // The whole query is tried first; a non-null result publishes it and skips the
            // word-by-word search.
            if (query != null && (Util.searchWord(query, msgType, database, buffer, results, true, resultMap)) != null) {
                publishProgress();
                return null;
            }
            if(query != null) {
                // Splits on every single whitespace character, so "a  b" gives "a", "" and "b";
                // the empty token is skipped below.
                words = query.split("\\s");
                if (words == null) return null;
            } else if(selectedKeys != null && selectedKeys.size() > 0) {
                // Without a query, the selected keys become the words to look up.
                words = selectedKeys.toArray(new String[selectedKeys.size()]);
                if(words == null) return null;
            } else {
                words = null;
            }
            for (String str : words) {
                if (str != null) {
                    str = str.trim();
                    if (!str.isEmpty()) {
                        // Progress is published after each word that yields a result, so rows
                        // appear while later words are still searched.
                        if (Util.searchWord(str, msgType, database, buffer, results, true, resultMap) != null) {
                            // a result found!
                            publishProgress();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            HistoryAdapter2.this.buffer = new StringBuilder();
        }

        @Override
        protected void onPostExecute(Object o) {
            // Copies any results added after the last progress update.
            if (results.size() > items.size()) {
                items.addAll(results.subList(items.size(), results.size()));
                notifyItemRangeInserted(HistoryAdapter2.this.items.size(), results.size() - items.size());
            }
            // The list is dropped after its final copy, so a later progress update on this task
            // would find it null.
            results.clear();
            results = null;
            if (HistoryAdapter2.this.context instanceof Activity && getMessages() != null && getMessages().size() > 0) {
                // Messages are spliced into the items only for an Activity and only when
                // getMessages returns some.
                HistoryAdapter2.this.insertMessages(items, 3, 10);
            }
            if (onDone != null) {
                onDone.onChanged();
            }
            // A full refresh follows the callback so the extra rows and any inserted messages are
            // redrawn.
            notifyDataSetChanged();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Runs on the main thread while the worker may still be adding to results; any
            // exception from the copy is printed and the rows wait for the next update or
            // onPostExecute.
            try {
                if (results.size() > HistoryAdapter2.this.items.size()) {
                    items.addAll(results.subList(HistoryAdapter2.this.items.size(), results.size()));
                    notifyItemRangeInserted(HistoryAdapter2.this.items.size(), results.size() - HistoryAdapter2.this.items.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
