package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

/**
 * After a word was not found: makes sure the dictionary's lookup indexes are there, as a shown
 * result does.
 */
class DictionaryRefreshTask implements Runnable {
    private final MainFragment fragment;

    DictionaryRefreshTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.database != null) {
            Util.ensureIndexes(fragment.database);
        }
    }
}
