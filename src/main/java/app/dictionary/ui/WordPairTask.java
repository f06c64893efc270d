/*
 * Reads a word's meaning in run() and posts the resulting WordEntry to the fragment with
 * runOnUiThread.
 */
package app.dictionary.ui;

import androidx.fragment.app.FragmentActivity;

import com.solrivo.android.main.utility.Util;

import app.model.WordEntry;

/**
 * Reads a word's meaning from the dictionary again (it may have been edited) and shows it in the
 * word-of-the-day card.
 */
class WordPairTask implements Runnable {
    private final MainFragment fragment;
    private final String word;
    /**
     * The meaning to keep when the dictionary returns none.
     */
    private final String meaning;

    WordPairTask(MainFragment fragment, String word, String meaning) {
        this.fragment = fragment;
        this.word = word;
        this.meaning = meaning;
    }

    @Override
    public void run() {
        // A null word skips the lookup; if "apple" is no longer found, the meaning passed in is
        // kept.
        String found = word == null ? null : Util.findMeaningByWord(word, fragment.database);
        final WordEntry entry = new WordEntry(word, found != null ? found : meaning);
        FragmentActivity activity = fragment.getActivity();
        // A fragment detached during the lookup has no activity, and the result is then dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.applyWordPair(entry);
            }
        });
    }
}
