package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseRowViewHolder;
import app.holder.WordRowViewHolder;
import app.listener.ActionListener;
import app.model.SavedWord;
import app.model.WordEntry;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public class HistoryAdapter extends BaseWordListAdapter {
    @Override
    public int getMode() {
        return 0;
    }

    @Override
    protected void failUnimplemented(int i) {
        throw new AbstractMethodError();
    }

    @Override
    protected void onLoadStarted() {
    }

    @Override
    protected void onRangeLoaded(long j, long j2) {
    }

    @Override
    public void onItemSelected(int i) {
    }

    public HistoryAdapter(ActionListener actionListener, Context context, Handler handler, String str, String str2, RecyclerView recyclerView) {
        super(actionListener, context, handler, str, str2, recyclerView);
    }

    public HistoryAdapter(ActionListener actionListener, Context context, Handler handler, String str, RecyclerView recyclerView) {
        super(actionListener, context, handler, str, recyclerView);
    }

    @Override
    public void deleteItem(int i) {
        if (Util.countHistoryWord(getItem(i).getWord(), this.database) > 0) {
            this.items.remove(i - 1);
            this.wordCount--;
            this.handler.post(new ItemRemovedRunnable(this, i));
        }
    }

    @Override
    public void clearHistory() {
        this.wordCount = 0;
        this.database.delete("wn_history_new", null, null);
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public String getTableName() {
        return "words";
    }

    @Override
    protected boolean isExpanded() {
        return PreferenceStore.getBoolean(this.context, "k72", true);
    }

    @Override
    protected int getRowLayout() {
        if ("w" == "i") {
            return R.layout.category_row_idioms;
        } else if ("w" == "p") {
            return R.layout.category_row_prep;
        } else {
            return R.layout.category_row;
        }
    }

    @Override
    protected BaseRowViewHolder createRowViewHolder(View view, View.OnClickListener onClickListener,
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
    protected void bindRowViewHolder(BaseRowViewHolder baseRowViewHolder, int i) {
        WordRowViewHolder wordRowViewHolder = (WordRowViewHolder) baseRowViewHolder;
        if (this.expanded) {
            WordEntry item = getItem(i);
            wordRowViewHolder.speakButton.setTag(Integer.valueOf(i));
            wordRowViewHolder.wordButton.setTag(Integer.valueOf(i));
            wordRowViewHolder.primaryAction.setTag(item);
            wordRowViewHolder.secondaryAction.setTag(item);
            wordRowViewHolder.actionsPanel.setVisibility(View.VISIBLE);
            if ("w" == "i") {
                try {
                    wordRowViewHolder.idiomLabel.setVisibility(View.VISIBLE);
                } catch (Exception unused) {
                }
            }

            bindRowActions(i, item, wordRowViewHolder.wordButton, wordRowViewHolder.speakButton);
            return;
        }
        wordRowViewHolder.actionsPanel.setVisibility(View.GONE);
        if ("w" == "i") {
            try {
                wordRowViewHolder.idiomLabel.setVisibility(View.GONE);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    protected void setExpanded(boolean z) {
        PreferenceStore.putBoolean(this.context, "k72", z);
    }

    @Override
    protected WordEntry createEntry(Cursor cursor, int word, int point) {
        return new SavedWord(cursor.getString(word), cursor.getString(point));
    }

}
