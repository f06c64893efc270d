/*
 * Serves the sets as a paged list with no database table behind it. prepareEntries reads the first
 * page of the chosen asset at once and hands the same reader to StreamLoadTask, which reads the
 * rest on another thread and then stores the full size in hiddenCount. loadNextPage copies
 * pageSize entries at a time from entries into items, looking up each word's meaning the first
 * time it is shown. A search moves the start: prepareEntries shrinks totalCount to the entries
 * from the match on, and loadNextPage skips the difference.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.model.CountedToggle;
import app.model.WordEntry;
import app.holder.BaseRowViewHolder;
import app.holder.HomophonesViewHolder;
import callback.ResultListener;

/**
 * The homophone or homonym sets (list name "Homophones" or "Homonyms") of HomophonesActivity,
 * read from the assets grammar/tense_other.html and grammar/speech_check.html: one set a line,
 * its words separated by commas. Each word shows its meaning from the dictionary; the search
 * text jumps to the first set starting with it.
 */
public class HomophonesList extends BaseWordListAdapter {
    /**
     * Every parsed word in file order, with each set kept together; filled partly here and partly
     * by StreamLoadTask, and null until the first prepareEntries.
     */
    List<WordEntry> entries;
    /**
     * Full entry count, written only by StreamLoadTask once the whole file is read; while it is 0,
     * loadNextPage applies no search offset.
     */
    int hiddenCount = 0;
    /** Answer mode: the meanings (the answers) are hidden. */
    boolean answersHidden;

    @Override
    public int getSortOrder() {
        return 0;
    }

    /**
     * Entries come from an asset, not a table, so there is no table name and createEntry returns
     * null.
     */
    @Override
    protected String getTableName() {
        return null;
    }

    @Override
    protected void setListEnabled(boolean z) {
    }

    @Override
    protected void saveSortOrder(int i) {
        throw new AbstractMethodError();
    }

    @Override
    public void deleteItem(int i) {
    }

    @Override
    public void clearAll() {
    }

    @Override
    public void sortBy(int i) {
    }

    @Override
    protected void onPageReset() {
    }

    @Override
    protected void onRangeChanged(long j, long j2) {
    }


    public HomophonesList(ResultListener actionListener, Context context, Handler handler, String str, String str2, RecyclerView recyclerView) {
        super(actionListener, context, handler, str, str2, recyclerView);
    }

    @Override
    protected boolean isListEnabled() {
        return PreferenceStore.getBoolean(context, "k72", true);
    }

    @Override
    public void prepareEntries() {
        List<WordEntry> list = entries;
        // Once entries exist only the count is recomputed: i stops at the first set start (count
        // -1) whose word begins with the search text, ignoring case. With 10 entries and a match
        // at index 4, totalCount becomes 6; with no match i reaches size and totalCount is 0.
        if (list != null && list.size() > 0) {
            int size = entries.size();
            String lowerCase = searchText.toLowerCase();
            int i = 0;
            for (int i1 = 0; i1 < size; i1++) {
                WordEntry wordEntry = entries.get(i1);
                if (((CountedToggle) wordEntry).getCount() == -1 && wordEntry.getWord().toLowerCase().startsWith(lowerCase)) {
                    break;
                }
                i++;
            }
            totalCount = size - i;
            return;
        }
        // An empty but non-null list falls through both branches, so the asset is read at most
        // once per adapter.
        if (entries == null) {
            entries = new ArrayList<>();
            // Picks the asset from listName, ignoring case: "Homophones" reads tense_other.html,
            // any other name reads speech_check.html.
            String fileName = (listName.toLowerCase() + ".txt").equals("homophones.txt") ? "grammar/tense_other.html"
                    : "grammar/speech_check.html";
            try {
                InputStream stream = this.context.getAssets().open(fileName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                // Reads only until the first page is filled, leaving the reader at the next line
                // for the background task that shares it.
                loadEntries(reader, true);
                totalCount = entries.size();
                notifyDataSetChanged();
                // the rest of the file is read in the background
                new Thread(new StreamLoadTask(this, reader)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadNextPage() {
        List<WordEntry> list = this.items;
        if (list != null && database != null && entries != null) {
            int size = list.size();
            // A search shrank totalCount below the full count, so reading starts that many entries
            // later. With hiddenCount 10 and totalCount 6, an empty items list starts at
            // entries[4].
            if (totalCount < hiddenCount) {
                size += hiddenCount - totalCount;
            }
            for (int i = 0; i < pageSize; i++) {
                WordEntry wordEntry;
                try {
                    // Reading past the end of entries throws here and ends the page early, which
                    // is how the last short page stops.
                    wordEntry = entries.get(size + i);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The enabled flag records that the meaning was looked up, so an entry shown again
                // is not looked up twice.
                if (!((CountedToggle) wordEntry).isEnabled()) {
                    wordEntry.setMeaning(Util.findMeaningByWord(wordEntry.getWord(), database));
                    ((CountedToggle) wordEntry).setEnabled(true);
                }
                this.items.add(wordEntry);
            }
        }
    }

    final void loadEntries(BufferedReader bufferedReader, boolean z) {
        try {
            // Each line is one set; its first and last words get the group markers, middle words
            // keep the default count.
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                String[] split = readLine.trim().split(",");
                // -1 marks the first word of a group, 1 the last one
                CountedToggle countedToggle = new CountedToggle(split[0].trim());
                countedToggle.setCount(-1);
                entries.add(countedToggle);
                for (int i = 1; i < split.length - 1; i++) {
                    entries.add(new CountedToggle(split[i].trim()));
                }
                CountedToggle countedToggle2 = new CountedToggle(split[split.length - 1].trim());
                countedToggle2.setCount(1);
                entries.add(countedToggle2);
                // The check runs only after a whole line, so a set is never split between the
                // first page and the background read, and the first page can exceed pageSize + 1
                // entries.
                if (z && entries.size() >= this.pageSize + 1) {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer mode: the tapped button's label says what it does; the hide label hides the
     * meanings of the words, the show label shows them again.
     */
    public void setAnswer(String label) {
        // Only the exact hide label hides meanings; any other label shows them.
        answersHidden = context.getString(R.string.hide_answers).equals(label);
        notifyDataSetChanged();
    }

    public boolean isAnswersHidden() {
        return answersHidden;
    }

    @Override
    protected BaseRowViewHolder createRowHolder(View view, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener2) {
        return new HomophonesViewHolder(this.context, view, onClickListener, onLongClickListener, onClickListener2);
    }

    @Override
    protected void bindRow(BaseRowViewHolder baseRowViewHolder, int i) {
        HomophonesViewHolder homophonesViewHolder = (HomophonesViewHolder) baseRowViewHolder;
        // INVISIBLE rather than GONE keeps each row's height the same in both modes.
        homophonesViewHolder.meaningView.setVisibility(answersHidden ? View.INVISIBLE : View.VISIBLE);
        if (showActions) {
            WordEntry entry = getEntry(i);
            // Count 1 marks the last word of a set, so the divider falls between one set and the
            // next.
            if (((CountedToggle) entry).getCount() == 1) {
                homophonesViewHolder.groupDivider.setVisibility(View.VISIBLE);
            } else {
                homophonesViewHolder.groupDivider.setVisibility(View.GONE);
            }
            homophonesViewHolder.markButton.setTag(Integer.valueOf(i));
            homophonesViewHolder.favoriteButton.setTag(Integer.valueOf(i));
            homophonesViewHolder.speakButton.setTag(entry);
            homophonesViewHolder.shareButton.setTag(entry);
            homophonesViewHolder.actionLayout.setVisibility(View.VISIBLE);
            bindRowButtons(i, entry, homophonesViewHolder.favoriteButton, homophonesViewHolder.markButton);
        } else {
            homophonesViewHolder.actionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected WordEntry createEntry(Cursor cursor, int i, int i2) {
        return null;
    }

    @Override
    protected int getRowLayout() {
        return R.layout.homophones_item;
    }
}
