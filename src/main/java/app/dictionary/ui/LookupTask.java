package app.dictionary.ui;

import androidx.fragment.app.FragmentActivity;

import com.solrivo.android.main.utility.Util;

import app.model.SearchResultItem;

/**
 * Looks a word up in the dictionary, first in the direction given (English word, or Azerbaijani
 * meaning), then in the other, and shows the result on Home (or the "not found" links).
 */
class LookupTask implements Runnable {
    private final MainFragment fragment;
    private final String word;
    private final boolean english;

    LookupTask(MainFragment fragment, String word, boolean english) {
        this.fragment = fragment;
        this.word = word;
        this.english = english;
    }

    @Override
    public void run() {
        SearchResultItem item = Util.findWordEntry(fragment.database, word, english);
        if (item == null) {
            item = Util.findWordEntry(fragment.database, word, !english);
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final SearchResultItem result = item;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.currentItem = result;
                fragment.showResult(result, word);
            }
        });
    }
}
