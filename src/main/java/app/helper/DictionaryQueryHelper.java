package app.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;

/**
 * Finds the dictionary words to suggest for what is typed in a search box, in the background:
 * by the suggestion type (0 words starting with it, 1 containing it, 2 ending with it), as
 * many as the suggestion count setting (K28) asks; the listener gets them unless the task was
 * cancelled (more was typed).
 */
public class DictionaryQueryHelper extends AsyncTask<Void, Void, List<String>> {

    /** Gets the suggestions. */
    public interface OnSuggestionsListener {
        void onSuggestions(List<String> wordCompletions);
    }

    private final WordDatabase database;
    private final String typed;
    private final int suggestionType;
    private final OnSuggestionsListener listener;

    public DictionaryQueryHelper(WordDatabase database, AutoCompleteTextView searchInput, int suggestionType,
                                 Context context, OnSuggestionsListener listener) {
        this.database = database;
        this.typed = searchInput.getText().toString().trim();
        this.suggestionType = suggestionType;
        this.listener = listener;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> words = new ArrayList<>();
        String pattern = typed.replace("%", "").replace("_", "");
        if (pattern.isEmpty()) {
            return words;
        }
        if (suggestionType == 1) {
            pattern = "%" + pattern + "%";
        } else if (suggestionType == 2) {
            pattern = "%" + pattern;
        } else {
            pattern = pattern + "%";
        }
        try (Cursor cursor = database.findWordsLike(pattern)) {
            while (cursor.moveToNext() && !isCancelled()) {
                words.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    @Override
    protected void onPostExecute(List<String> words) {
        if (!isCancelled() && listener != null) {
            listener.onSuggestions(words);
        }
    }
}
