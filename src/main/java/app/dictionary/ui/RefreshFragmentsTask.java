package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * A looked-up word went into the history: the History tab shows it.
 */
class RefreshFragmentsTask implements Runnable {
    private final MainFragment fragment;

    RefreshFragmentsTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DictionaryActivity activity = (DictionaryActivity) fragment.getActivity();
        if (activity != null && activity.historyFragment != null) {
            activity.historyFragment.reload();
        }
    }
}
