/*
 * Word list for one category screen, built on BaseWordListAdapter, which supplies the items, the
 * database, the handler and the row plumbing. This subclass picks the table, the meaning column,
 * the selection and the row layout from the category name, binds the expanded action row, and
 * deletes or clears entries. The sorting and paging hooks do nothing here, and the sort order is
 * always 0.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.holder.BaseRowViewHolder;
import app.holder.WordRowViewHolder;
import app.model.SavedWord;
import app.model.WordEntry;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import callback.ResultListener;

/**
 * The words of a category of CategoryActivity: a topic of the word book (its number), the
 * verbs ("v"), idioms and phrases ("i"), prepositions ("p"), favorites ("f") or all words ("w").
 * Expanded rows (pref k72) show the speak and favorite buttons.
 */
public class HistoryAdapter extends BaseWordListAdapter {
    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    protected void saveSortOrder(int i) {
        throw new AbstractMethodError();
    }

    @Override
    protected void onPageReset() {
    }

    @Override
    protected void onRangeChanged(long j, long j2) {
    }

    @Override
    public void sortBy(int i) {
    }

    public HistoryAdapter(ResultListener actionListener, Context context, Handler handler, String str, String str2, RecyclerView recyclerView) {
        super(actionListener, context, handler, str, str2, recyclerView);
    }

    public HistoryAdapter(ResultListener actionListener, Context context, Handler handler, String str, RecyclerView recyclerView) {
        super(actionListener, context, handler, str, recyclerView);
    }

    @Override
    public void deleteItem(int i) {
        // An item is removed only when countHistoryWord finds the word. The list index is one
        // below the adapter position i, and the row notifications are posted through the handler.
        if (Util.countHistoryWord(getItem(i).getWord(), this.database) > 0) {
            this.items.remove(i - 1);
            this.totalCount--;
            this.handler.post(new ItemRemovedRunnable(this, i));
        }
    }

    @Override
    public void clearAll() {
        this.totalCount = 0;
        // Deletes from wn_history_new with no selection, then empties the loaded items and redraws
        // the list.
        this.database.delete("wn_history_new", null, null);
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * The table of the category: the phrases (table second) for the idioms, the favorites for "f",
     * the dictionary's words for the others.
     */
    @Override
    public String getTableName() {
        if ("i".equals(listName)) {
            return "second";
        } else if ("f".equals(listName)) {
            return "wn_lwp_new";
        }
        return "words";
    }

    @Override
    protected String getMeaningColumn() {
        // The favorites table keeps its meaning in b_meaning, and the other tables use meaning.
        return "f".equals(listName) ? "b_meaning" : "meaning";
    }

    /**
     * The words of the category: a topic's (its number is the category), the verbs ("v"), the
     * prepositions ("p"), all the others' rows; then those starting with the search text (a
     * topic's number as the search text is the whole topic).
     */
    @Override
    protected String getSelection(List<String> args) {
        // Conditions and args are added in the same order, so args lines up with the ? marks. For
        // example, category 12 with search text ab gives "catgry = ? and word like ?" with args 12
        // and ab%.
        List<String> parts = new ArrayList<>();
        if (listName != null && listName.matches("\\d+")) {
            parts.add("catgry = ?");
            args.add(listName);
        } else if ("v".equals(listName)) {
            parts.add("pos = 'verb'");
        } else if ("p".equals(listName)) {
            parts.add("pos = 'preposition'");
        }
        if (!searchText.isEmpty() && !searchText.matches("\\d+")) {
            parts.add("word like ?");
            args.add(searchText + "%");
        }
        // Returns null when no condition was added, which happens for i, f and w with an empty or
        // all-digit search text.
        return parts.isEmpty() ? null : TextUtils.join(" and ", parts);
    }

    @Override
    protected boolean isListEnabled() {
        // Defaults to true, so rows start expanded until the setting is turned off.
        return PreferenceStore.getBoolean(this.context, "k72", true);
    }

    @Override
    protected int getRowLayout() {
        if ("i".equals(listName)) {
            return R.layout.category_row_idioms;
        } else if ("p".equals(listName)) {
            return R.layout.category_row_prep;
        } else {
            return R.layout.category_row;
        }
    }

    @Override
    protected BaseRowViewHolder createRowHolder(View view, View.OnClickListener onClickListener,
                                                    View.OnLongClickListener onLongClickListener,
                                                    View.OnClickListener onClickListener2) {
        return
                new WordRowViewHolder(
                        this.context,
                        view,
                        onClickListener,
                        onLongClickListener,
                        onClickListener2
                );
    }

    @Override
    protected void bindRow(BaseRowViewHolder baseRowViewHolder, int i) {
        WordRowViewHolder wordRowViewHolder = (WordRowViewHolder) baseRowViewHolder;
        // findViewById returns null where the row layout has no idiom_label, and the try blocks
        // keep that from failing the bind.
        View idiomLabel = wordRowViewHolder.itemView.findViewById(R.id.idiom_label);
        if (this.showActions) {
            WordEntry item = getItem(i);
            // The favorite button carries its position, and both share views carry the entry
            // itself.
            wordRowViewHolder.favoriteView.setTag(Integer.valueOf(i));
            wordRowViewHolder.shareView.setTag(item);
            wordRowViewHolder.itemView.findViewById(R.id.share).setTag(item);
            wordRowViewHolder.actionsLayout.setVisibility(View.VISIBLE);
            if ("i".equals(listName)) {
                try {
                    idiomLabel.setVisibility(View.VISIBLE);
                } catch (Exception unused) {
                }
            }

            // The delete and favorite buttons are handed to bindRowButtons with the position and
            // the entry.
            bindRowButtons(i, item, wordRowViewHolder.deleteView, wordRowViewHolder.favoriteView);
            return;
        }
        wordRowViewHolder.actionsLayout.setVisibility(View.GONE);
        if ("i".equals(listName)) {
            try {
                idiomLabel.setVisibility(View.GONE);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    protected void setListEnabled(boolean z) {
        PreferenceStore.putBoolean(this.context, "k72", z);
    }

    @Override
    protected WordEntry createEntry(Cursor cursor, int word, int point) {
        // word and point are column indexes into the cursor's current row.
        return new SavedWord(cursor.getString(word), cursor.getString(point));
    }

}
