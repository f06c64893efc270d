/*
 * Handles each change in the search box. It cancels any running suggestion task, toggles the clear
 * and voice buttons, and strips a leading space or punctuation mark. It then either searches
 * inside the common or important word-list fragment or starts a DictionaryQueryHelper that fetches
 * completions for the other tabs. The activity's suggestionTask field is shared state holding at
 * most one task, and each keystroke replaces it. Completions come back through the activity's
 * setSuggestions.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.mobtop.android.azerbaijani.R;

import java.util.List;

import app.dictionary.ui.WordListFragment;
import app.helper.DictionaryQueryHelper;

class SearchTextWatcher implements TextWatcher
{
    final DictionaryActivity activity;
    final AutoCompleteTextView searchInput;

    SearchTextWatcher(DictionaryActivity activity, AutoCompleteTextView searchInput)
    {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        try {
            // Cancelling first stops completions for an older query from arriving after this one.
            if (this.activity.suggestionTask != null) {
                this.activity.suggestionTask.cancel(true);
                this.activity.suggestionTask = null;
            }
            android.view.View voiceButton = this.activity.findViewById(this.activity.isMessenger ? R.id.voice_input_messenger : R.id.voice_input);
            // Empty text hides the clear button and shows the voice button again.
            if (text == null || text.length() == 0)
            {
                this.activity.clearActionView.setVisibility(ImageView.INVISIBLE);
                voiceButton.setVisibility(ImageView.VISIBLE);
                // start 0 with before 1 means the last remaining character was deleted, for
                // example backspacing "a" to empty, which asks the activity to reload its
                // suggestions.
                if (start == 0 && before == 1)
                {
                    this.activity.loadSuggestionsIfNeeded();
                }
                return;
            }
            voiceButton.setVisibility(ImageView.INVISIBLE);
            // Text filled in by choosing a completion is not treated as a new query.
            if (searchInput.isPerformingCompletion())
            {
                return;
            }
            String query = text.toString();
            if (query == null || query.isEmpty()) {
                return;
            }
            // Setting the text without its first character fires this watcher again, so leading
            // marks are removed one per call: "  ?cat" takes three passes to become "cat".
            if (
                    query.startsWith(" ") ||
                            query.startsWith("'") ||
                            query.startsWith("\"") ||
                            query.startsWith(";") || query.startsWith(",") ||
                            query.startsWith(":") ||
                            query.startsWith("?") ||
                            query.startsWith("!")
            )
            {
                searchInput.setText(query.substring(1));
                return;
            }
            this.activity.clearActionView.setVisibility(ImageView.VISIBLE);
            // searchMode -1 stops here, after the clear button has already been shown.
            if (this.activity.searchMode == -1)
            {
                return;
            }
            // Queries shorter than minSearchLength start no search; for example "ca" stops when
            // the minimum is 3.
            if (query.length() < this.activity.minSearchLength)
            {
                return;
            }

            final ViewPager viewPager = this.activity.viewPager;

            if (viewPager == null)
            {
                return;
            }
            else if (viewPager.getCurrentItem() == DictionaryActivity.commonTab)
            {
                // The common and important tabs search inside their own fragment and skip database
                // suggestions; if the fragment is missing, the query is dropped.
                final WordListFragment wordListFragment = this.activity.commonFragment;
                if (wordListFragment != null)
                {
                    wordListFragment.searchWord(query);
                }
                return;
            }
            else if (this.activity.viewPager.getCurrentItem() == DictionaryActivity.importantTab)
            {
                final WordListFragment wordListFragment = this.activity.importantFragment;
                if (wordListFragment != null)
                {
                    wordListFragment.searchWord(query);
                }
                return;
            }

            // The database is opened on demand the first time a query needs it.
            if (this.activity.database == null)
            {
                this.activity.loadDatabase();
            }
            // database is not available, quit
            if (this.activity.database == null)
            {
                return;
            }
            // suggestion type -1: no suggestions
            if (this.activity.suggestionType == -1)
            {
                return;
            }
            // The new task gets the input view, suggestionType and activity, and is stored so the
            // next keystroke can cancel it.
            this.activity.suggestionTask = new DictionaryQueryHelper(this.activity.database, searchInput, this.activity.suggestionType, this.activity, new DictionaryQueryHelper.OnSuggestionsListener() {
                @Override
                public void onSuggestions(List<String> wordCompletions) {
                    SearchTextWatcher.this.activity.setSuggestions(wordCompletions);
                }
            });
            this.activity.suggestionTask.execute(new Void[0]);
        } catch (Exception e) {
            // Any failure is logged, so a bad keystroke doesn't crash the watcher.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
