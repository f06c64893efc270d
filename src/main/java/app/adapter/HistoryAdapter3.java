package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import app.holder.BaseRowViewHolder;
import app.holder.WordRowViewHolder;
import app.model.FavoriteEntry;
import app.model.WordEntry;
import database.WordDatabase;

/**
 * The History tab's list: the words looked up (table wn_history_new), with the time of the
 * lookup. The lookups fall into sessions (no pause of more than SESSION_GAP between two of
 * them); the list shows all of them or one session.
 */
public class HistoryAdapter3 extends EndlessQuoteAdapter {
    /** The longest pause (ms) between two lookups of one session. */
    static final long SESSION_GAP = 30 * 60 * 1000L;

    /** The sessions of the last getSessionLabels, newest first: their first and last lookup times. */
    List<long[]> sessions = new ArrayList<>();
    /** The session shown (an index of sessions), -1 all. */
    int selectedSession = -1;

    public HistoryAdapter3(Context context, Handler handler, RecyclerView recyclerView) {
        super(context, handler, recyclerView);
    }

    @Override
    protected boolean isListEnabled() {
        return PreferenceStore.getBoolean(context, "k72", true);
    }

    @Override
    protected void setListEnabled(boolean value) {
        PreferenceStore.putBoolean(context, "k72", value);
    }

    @Override
    public int getSortOrder() {
        return PreferenceStore.getInt(context, "b22", 3);
    }

    @Override
    protected void saveSortOrder(int id) {
        PreferenceStore.putInt(context, "b22", id);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.history_row;
    }

    @Override
    public String getTableName() {
        return "wn_history_new";
    }

    @Override
    protected BaseRowViewHolder createRowHolder(View view, View.OnClickListener onClicker, View.OnLongClickListener longClicker,
                                                View.OnClickListener onNotePadClicker) {
        return new WordRowViewHolder(context, view, onClicker, longClicker, onNotePadClicker);
    }

    @Override
    protected void bindRow(BaseRowViewHolder newHolder, int index) {
        WordRowViewHolder holder = (WordRowViewHolder) newHolder;
        FavoriteEntry entry = (FavoriteEntry) getEntry(index);
        if (showActions) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(Util.formatDateTime(context, entry.getTimestamp()));
            holder.speakView.setTag(index);
            holder.favoriteView.setTag(index);
            holder.deleteView.setTag(index);
            holder.shareView.setTag(entry);
            holder.noteView.setTag(entry);
            holder.actionsLayout.setVisibility(View.VISIBLE);
            bindRowButtons(index, entry, holder.deleteView, holder.favoriteView);
        } else {
            holder.timeText.setVisibility(View.GONE);
            holder.actionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteItem(final int index) {
        final WordEntry entry = getEntry(index);
        if (entry == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                database.delete("wn_history_new", "word=?", new String[]{entry.getWord()});
                handler.post(new RemoveItemTask2(HistoryAdapter3.this, index));
            }
        }).start();
    }

    @Override
    public void clearAll() {
        database.delete("wn_history_new", null, null);
        totalCount = 0;
        items.clear();
        notifyDataSetChanged();
    }

    /** A date range set shows all the sessions in it. */
    @Override
    protected void onRangeChanged(long start, long end) {
        selectedSession = -1;
        super.onRangeChanged(start, end);
    }

    /**
     * The choices of the session dialog: all sessions, then each session, newest first, by its
     * start time and number of lookups.
     */
    public CharSequence[] getSessionLabels() {
        sessions = loadSessions(database);
        CharSequence[] labels = new CharSequence[sessions.size() + 1];
        labels[0] = "All sessions";
        for (int i = 0; i < sessions.size(); i++) {
            labels[i + 1] = Util.formatDateTime(context, sessions.get(i)[0]) + " (" + sessions.get(i)[2]
                    + (sessions.get(i)[2] == 1 ? " word)" : " words)");
        }
        return labels;
    }

    /** The session shown (an index of the sessions of getSessionLabels), -1 all. */
    public int getSelectedSession() {
        return selectedSession;
    }

    /** Shows one session (which: a choice of getSessionLabels; 0 all sessions in the date range). */
    public void selectSession(int which) {
        if (which <= 0 || which > sessions.size()) {
            setDateRange(getDateRange());
        } else {
            long[] session = sessions.get(which - 1);
            super.onRangeChanged(session[0], session[1]);
            selectedSession = which - 1;
        }
        reload();
    }

    /**
     * The lookup sessions of the history grouped as getSessionLabels groups them (no pause of
     * more than SESSION_GAP), newest first: each {first lookup time, last lookup time, lookups}.
     */
    public static List<long[]> loadSessions(WordDatabase database) {
        List<long[]> found = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("select ins_time from wn_history_new order by ins_time desc")) {
            long[] session = null;
            while (cursor.moveToNext()) {
                long time = cursor.getLong(0);
                if (session == null || session[0] - time > SESSION_GAP) {
                    session = new long[]{time, time, 0};
                    found.add(session);
                }
                session[0] = time;
                session[2]++;
            }
        }
        return found;
    }
}
