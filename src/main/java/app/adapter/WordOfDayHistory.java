/*
 * Shows the rows of the wn_word_of_day table as a history list, with the sort order in preference
 * "b24" (3 when unset) and the list switch in "k87" (true when unset). Deletion and clearing run
 * the database write on a new thread and then post the list change to handler. addOrUpdateEntry
 * changes the in-memory list directly: a word already present only gets its new time, and a new
 * one goes on top.
 */
package app.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import app.model.FavoriteEntry;
import app.model.WordEntry;
import app.holder.BaseRowViewHolder;
import app.holder.WordRowViewHolder;

public class WordOfDayHistory extends EndlessQuoteAdapter {

    public WordOfDayHistory(Context context, Handler handler, RecyclerView recyclerView) {
        super(context, handler, recyclerView);
    }

    @Override
    public int getSortOrder() {
        return PreferenceStore.getInt(context, "b24", 3);
    }

    @Override
    protected void saveSortOrder(int i2) {
        PreferenceStore.putInt(this.context, "b24", i2);
    }

    @Override
    protected boolean isListEnabled() {
        return PreferenceStore.getBoolean(context, "k87", true);
    }

    @Override
    protected void setListEnabled(boolean z) {
        PreferenceStore.putBoolean(context, "k87", z);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.history_row;
    }

    @Override
    public String getTableName() {
        return "wn_word_of_day";
    }

    @Override
    protected void bindRow(final BaseRowViewHolder baseRowViewHolder, final int i) {
        WordRowViewHolder wordRowViewHolder = (WordRowViewHolder) baseRowViewHolder;
        FavoriteEntry favoriteEntry = (FavoriteEntry) getEntry(i);
        // The time and the action buttons both appear only when showActions is set.
        if (showActions) {
            wordRowViewHolder.timeText.setVisibility(View.VISIBLE);
            wordRowViewHolder.timeText.setText(Util.formatDateTime(this.context, favoriteEntry.getTimestamp()));
        } else {
            wordRowViewHolder.timeText.setVisibility(View.GONE);
        }

        if (showActions) {
            wordRowViewHolder.deleteView.setTag(Integer.valueOf(i));
            wordRowViewHolder.favoriteView.setTag(Integer.valueOf(i));
            wordRowViewHolder.speakView.setTag(Integer.valueOf(i));
            wordRowViewHolder.shareView.setTag(favoriteEntry);
            wordRowViewHolder.noteView.setTag(favoriteEntry);
            wordRowViewHolder.actionsLayout.setVisibility(View.VISIBLE);
            bindRowButtons(i, favoriteEntry, wordRowViewHolder.deleteView, wordRowViewHolder.favoriteView);
        } else {
            wordRowViewHolder.actionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteItem(int i) {
        final int i1 = i;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The entry is read on the worker thread; a position with no entry deletes
                // nothing.
                WordEntry entry = WordOfDayHistory.this.getEntry(i1);
                if (entry == null) {
                    return;
                }
                String a2 = entry.getWord();
                // Deletes by word, so every row with that word goes, not only the one shown at i;
                // escaping keeps a word containing a quote inside the literal.
                WordOfDayHistory.this.database.delete("wn_word_of_day", "word=" + "'" + Util.escapeSqlQuote(a2) + "'", null);
                WordOfDayHistory wordOfDayHistory = WordOfDayHistory.this;
                // The list removal is posted to handler, so it follows the table delete.
                wordOfDayHistory.handler.post(new RemoveItemTask2(wordOfDayHistory, i1));

            }
        }).start();
    }

    @Override
    protected BaseRowViewHolder createRowHolder(View view, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener2) {
        return new WordRowViewHolder(this.context, view, onClickListener, onLongClickListener, onClickListener2);
    }

    public void addOrUpdateEntry(FavoriteEntry favoriteEntry) {
        // Does nothing before items has been created.
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            // A word already listed only gets the new timestamp and keeps its place; if that item
            // is not a FavoriteEntry the cast throws and the method returns without a refresh.
            if (this.items.get(i) != null && this.items.get(i).getWord().equals(favoriteEntry.getWord())) {
                try {
                    ((FavoriteEntry) this.items.get(i)).setTimestamp(favoriteEntry.getTimestamp());
                } catch (Exception unused) {
                    return;
                }
                notifyDataSetChanged();
                return;
            }
        }
        // A new word goes to the top, and totalCount grows by one to match.
        this.items.add(0, favoriteEntry);
        this.totalCount++;
        notifyDataSetChanged();
    }

    @Override
    public void clearAll() {
        // totalCount is zeroed before the delete runs, while items are cleared only after the
        // delete succeeds, on handler.
        totalCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    database.delete("wn_word_of_day", null, null);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            notifyDataSetChanged();
                        }
                    });
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
