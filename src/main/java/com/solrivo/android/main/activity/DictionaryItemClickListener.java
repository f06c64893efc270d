/*
 * Handles a tap on a search suggestion. The entry is cut at its first '=' to get the word, and the
 * word is searched in the fragment that matches the ViewPager's current tab. On the common or
 * important tab, that tab's WordListFragment searches; on any other tab, the MainFragment does.
 * Any exception is caught and printed instead of reaching the list.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.dictionary.ui.MainFragment;
import app.dictionary.ui.WordListFragment;

class DictionaryItemClickListener implements AdapterView.OnItemClickListener
{
    final DictionaryActivity activity;
    final AutoCompleteTextView searchInput;

    DictionaryItemClickListener(DictionaryActivity activity, AutoCompleteTextView searchInput)
    {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try {
            final String completionText = this.activity.suggestionAdapter.getSuggestion(position);
            // For "apple=fruit", meaning_pos is 5 and the search string is "apple". An entry with
            // no '=' is searched whole.
            final int meaning_pos = completionText.indexOf("=");
            final String searchString;
            if (meaning_pos == -1)
            {
                searchString = completionText;
            }
            else
            {
                searchString = completionText.substring(0, meaning_pos);
            }
            if (this.activity.viewPager.getCurrentItem() == DictionaryActivity.commonTab || this.activity.viewPager.getCurrentItem() == DictionaryActivity.importantTab)
            {
                // Keyboard and focus are cleared only on the two word-list tabs, not before a home
                // search.
                this.activity.hideKeyboard(searchInput);
                this.activity.getSearchField().clearFocus();
                if (this.activity.viewPager.getCurrentItem() == DictionaryActivity.commonTab)
                {
                    final WordListFragment wordListFragment = this.activity.commonFragment;
                    if (wordListFragment != null)
                    {
                        wordListFragment.searchWord(searchString);
                    }

                }
                else if (this.activity.viewPager.getCurrentItem() == DictionaryActivity.importantTab)
                {
                    final WordListFragment wordListFragment = this.activity.importantFragment;
                    if (wordListFragment != null)
                    {
                        wordListFragment.searchWord(searchString);
                    }
                }
                // Returning here stops a word-list tab from also searching the home fragment.
                return;
            }
            final MainFragment homeFragment = this.activity.homeFragment;
            // A null homeFragment makes the tap do nothing.
            if (homeFragment == null) {
                return;
            }
            homeFragment.searchWord(searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
