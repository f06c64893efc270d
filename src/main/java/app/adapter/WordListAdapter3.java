package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AlphabetLetters;
import com.solrivo.android.main.utility.Util;

import app.listener.AdapterChangeListener;
import app.model.WordEntry;
import database.WordDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The GRE list: the words of one tab (a level of 50 of AlphabetLetters.words) with their meanings
 * from the dictionary, under a placeholder row as tall as the tab strip laid over the list. A tab
 * loads off the main thread; the listener hears when its words are in. A word row's tag is its
 * index among the words, so getWordAt(tag + 1) is its entry. The search input and its
 * suggestion callback of the other word lists are not used here (the GRE list passes none).
 */
public class WordListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Handler handler;
    private final WordDatabase database;
    private final AdapterChangeListener listener;
    private List<WordEntry> entries = new ArrayList<>();
    private int loadGeneration;
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener longClickListener;

    public WordListAdapter3(Context context, Handler handler, WordDatabase database, AdapterChangeListener listener,
                            AutoCompleteTextView searchInput, StringPairCallback suggestionCallback) {
        this.context = context;
        this.handler = handler;
        this.database = database;
        this.listener = listener;
    }

    /**
     * The entry at an adapter position (the placeholder row is position 0), or null.
     */
    public WordEntry getWordAt(int position) {
        return position > 0 && position <= entries.size() ? entries.get(position - 1) : null;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Loads the words of the tab; a word the dictionary lacks is left out.
     */
    public void setSelectedTab(final int tab) {
        final int generation = ++loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WordEntry> loaded = new ArrayList<>();
                String[][] words = AlphabetLetters.words;
                // none before the database is in place
                for (int i = tab * 50; database != null && i < Math.min(words.length, tab * 50 + 50); i++) {
                    String meaning = Util.findMeaningByWord(words[i][0], database);
                    if (meaning != null) {
                        loaded.add(new WordEntry(words[i][0], meaning));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        entries = loaded;
                        listener.onChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return entries.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height)));
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.gre_word_row, parent, false);
            view.setOnClickListener(itemClickListener);
            view.setOnLongClickListener(longClickListener);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        WordEntry entry = entries.get(position - 1);
        holder.itemView.setTag(position - 1);
        ((TextView) holder.itemView.findViewById(R.id.word)).setText(entry.getWord());
        ((TextView) holder.itemView.findViewById(R.id.meaning)).setText(entry.getMeaning());
    }
}
