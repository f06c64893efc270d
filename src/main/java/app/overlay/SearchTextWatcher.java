/*
 * Reacts to every edit of the popup's search box, and the first step on each edit is to cancel any
 * running DictionaryQueryHelper, so at most one query is in flight. If the box has just gone
 * empty, the popup's suggestions are reloaded. Leading punctuation or a space is stripped by
 * rewriting the text. Any other text starts a new helper, whose completions go to
 * popup.showSuggestions. The watcher and the popup share popup.queryHelper as the handle to the
 * current query.
 */
package app.overlay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;

import java.util.List;

import app.helper.DictionaryQueryHelper;

/**
 * The popup's search box: suggests dictionary words for what is typed (suggestion type of the
 * floating window, pref b44; -1 none), and the recent words again when the box is emptied.
 */
class SearchTextWatcher implements TextWatcher {
    final FloatingDictionaryPopup popup;
    final AutoCompleteTextView searchInput;

    SearchTextWatcher(FloatingDictionaryPopup popup, AutoCompleteTextView searchInput) {
        this.popup = popup;
        this.searchInput = searchInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        try {
            if (popup.queryHelper != null) {
                popup.queryHelper.cancel(true);
                popup.queryHelper = null;
            }
            if (text == null || text.length() == 0) {
                // The reload happens only when the text goes from exactly one character to none.
                // Clearing five characters at once (before is 5) just returns.
                if (start == 0 && before == 1) {
                    FloatingDictionaryPopup.loadSuggestions(popup);
                }
                return;
            }
            // Text filled in by picking a dropdown entry starts no new query.
            if (searchInput.isPerformingCompletion()) {
                return;
            }
            String query = text.toString();
            if (query.startsWith(" ") || query.startsWith("'") || query.startsWith("\"") || query.startsWith(";")
                    || query.startsWith(",") || query.startsWith(":") || query.startsWith("?") || query.startsWith("!")) {
                // setText makes this watcher run again on the shorter text, so leading marks are
                // removed one per call. For example, "?!cat" becomes "!cat" and then "cat".
                searchInput.setText(query.substring(1));
                return;
            }
            int suggestionType = PreferenceStore.getInt(popup.context, "b44", Defaults.defaultSuggestionType);
            // Without a favoriteStore there is nothing to query, so no helper is created.
            if (suggestionType == -1 || popup.favoriteStore == null) {
                return;
            }
            popup.queryHelper = new DictionaryQueryHelper(popup.favoriteStore, searchInput, suggestionType, popup.context,
                    new DictionaryQueryHelper.OnSuggestionsListener() {
                        @Override
                        public void onSuggestions(List<String> wordCompletions) {
                            popup.showSuggestions(wordCompletions);
                        }
                    });
            popup.queryHelper.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
