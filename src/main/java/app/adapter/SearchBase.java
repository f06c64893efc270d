package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.holder.BaseRowViewHolder;
import app.listener.AdapterChangeListener;
import app.model.WordEntry;
import database.WordDatabase;

/**
 * An A-Z word list (the Common and Important tabs): the dictionary's words of one first letter
 * at a time, read a page at a time as the list scrolls. Its index, each first letter with the
 * number of words starting with it, is read once and kept in a file. Subclasses give the
 * queries (which words the list has) and the index file. A row's tag is its position.
 */
public abstract class SearchBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The words read at a time. */
    static final int PAGE_SIZE = 50;

    protected final Context context;
    /** The context the index file is kept by. */
    protected final Context cacheKey;
    protected final Handler handler;
    protected WordDatabase database;
    final AdapterChangeListener listener;
    final StringPairCallback suggestionCallback;
    /** The column the list shows and searches. */
    protected String column = "word";
    /** The index: each first letter (upper case) and its number of words, in list order. */
    protected LinkedHashMap<String, Integer> cachedIndex;
    /** The letter shown and its number of words. */
    String letter;
    int count;
    /** The pages read of the letter shown, by page number. */
    final Map<Integer, List<WordEntry>> pages = new HashMap<>();
    final Set<Integer> loadingPages = new HashSet<>();
    View.OnClickListener itemClickListener;
    View.OnLongClickListener itemLongClickListener;

    public SearchBase(Context context, Handler handler, WordDatabase database, AdapterChangeListener listener,
                      AutoCompleteTextView searchInput, StringPairCallback suggestionCallback) {
        this.context = context;
        this.cacheKey = context.getApplicationContext();
        this.handler = handler;
        this.database = database;
        this.listener = listener;
        this.suggestionCallback = suggestionCallback;
    }

    /** The query of the index: first letter (alpha) and number of words, by letter. */
    protected abstract String buildIndexQuery(String column);

    /** The query of a page of the words matching a LIKE pattern (an SQL literal): word and meaning. */
    protected abstract String buildPageQuery(String pattern, int offset, int limit);

    /** The query of the number of words matching a LIKE pattern (an SQL literal). */
    protected abstract String buildCountQuery(String pattern);

    /** The query of the number of words of a word's first letter that sort before it. */
    protected abstract String buildCountBeforeQuery(String word);

    /** The index kept in the file, or null. */
    protected abstract Object loadCache();

    /** Keeps cachedIndex in the file. */
    protected abstract void saveCache();

    protected abstract void deleteCache();

    /** Reads the index (from the file, else from the database) and shows the first letter (or the one shown). */
    @SuppressWarnings("unchecked")
    public void initialize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object cached = loadCache();
                LinkedHashMap<String, Integer> index = cached instanceof LinkedHashMap ? (LinkedHashMap<String, Integer>) cached : null;
                if ((index == null || index.isEmpty()) && database != null) {
                    index = new LinkedHashMap<>();
                    try (Cursor cursor = database.rawQuery(buildIndexQuery(column))) {
                        while (cursor.moveToNext()) {
                            if (cursor.getString(0) != null && cursor.getInt(1) > 0) {
                                index.put(cursor.getString(0), cursor.getInt(1));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cachedIndex = index;
                    if (!index.isEmpty()) {
                        saveCache();
                    }
                }
                final LinkedHashMap<String, Integer> loaded = index == null ? new LinkedHashMap<String, Integer>() : index;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cachedIndex = loaded;
                        selectLetter(letter != null && loaded.containsKey(letter) ? letter
                                : loaded.isEmpty() ? null : loaded.keySet().iterator().next());
                        listener.onChanged();
                    }
                });
            }
        }).start();
    }

    /** Reads the index from the database again (the words changed) and shows the list again. */
    public void reload() {
        deleteCache();
        initialize();
    }

    /** The letters of the index, in list order. */
    public List<String> getLetters() {
        return cachedIndex == null ? new ArrayList<String>() : new ArrayList<>(cachedIndex.keySet());
    }

    /** The letter shown. */
    public String getSelectedLetter() {
        return letter;
    }

    /** Shows the words of a letter of the index (none for null). */
    public void selectLetter(String letter) {
        this.letter = letter;
        Integer number = letter == null || cachedIndex == null ? null : cachedIndex.get(letter);
        count = number == null ? 0 : number;
        pages.clear();
        loadingPages.clear();
        notifyDataSetChanged();
    }

    /** The index letter of a word (its first letter in upper case). */
    public static String letterOf(String word) {
        return word.substring(0, 1).toUpperCase(Locale.US);
    }

    /**
     * The position of a word among the words of its letter (where it is, or would be); reads
     * the database, so not on the main thread.
     */
    public int countBefore(String word) {
        return count(buildCountBeforeQuery(word));
    }

    /** The number of words whose column (word or meaning) matches a LIKE expression; reads the database. */
    public int countMatches(String pattern, String fieldName) {
        String sql;
        synchronized (this) {
            String listed = column;
            column = fieldName;
            sql = buildCountQuery(pattern);
            column = listed;
        }
        return count(sql);
    }

    int count(String sql) {
        if (database == null) {
            return 0;
        }
        try (Cursor cursor = database.rawQuery(sql)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Gives the search text to the suggestion callback (the search box's suggestions). */
    public void suggest(String query) {
        suggestionCallback.onResult(column, query);
    }

    /** The word at a position of the letter shown, or null while its page is not read. */
    public WordEntry getWordAt(int position) {
        List<WordEntry> page = pages.get(position / PAGE_SIZE);
        return page == null || position % PAGE_SIZE >= page.size() ? null : page.get(position % PAGE_SIZE);
    }

    /** Reads a page of the letter shown (off the main thread) and shows it. */
    void loadPage(final int page) {
        if (letter == null || database == null || pages.containsKey(page) || loadingPages.contains(page)) {
            return;
        }
        loadingPages.add(page);
        final String shown = letter;
        final String sql;
        synchronized (this) {
            sql = buildPageQuery("'" + Util.escapeSqlQuote(shown) + "%'", page * PAGE_SIZE, PAGE_SIZE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WordEntry> words = new ArrayList<>();
                try (Cursor cursor = database.rawQuery(sql)) {
                    while (cursor.moveToNext()) {
                        words.add(new WordEntry(cursor.getString(0), cursor.getString(1)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!shown.equals(letter)) {
                            return;
                        }
                        loadingPages.remove(page);
                        pages.put(page, words);
                        notifyItemRangeChanged(page * PAGE_SIZE, words.size());
                    }
                });
            }
        }).start();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_list_row, parent, false);
        return new BaseRowViewHolder(context, view, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        WordEntry entry = getWordAt(position);
        if (entry == null) {
            ((BaseRowViewHolder) holder).bind(new WordEntry("", ""));
            loadPage(position / PAGE_SIZE);
        } else {
            ((BaseRowViewHolder) holder).bind(entry);
        }
    }
}
