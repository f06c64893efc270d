/*
 * Fills in BaseHistoryFragment's hooks for the Log tab: the paging adapter, the text for an empty
 * log and which stored history to read.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapter.BasePagingAdapter;
import app.adapter.WordOfDayHistory;

/**
 * The Log tab: each word of the day shown, newest first, with the time it was shown.
 */
public class WordOfDayFragment extends BaseHistoryFragment {
    @Override
    public BasePagingAdapter createAdapter() {
        // The adapter takes the activity's handler and the base's recyclerView as it is at this
        // call.
        return new WordOfDayHistory(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.no_word_of_day);
    }

    @Override
    protected int getHistoryType() {
        // The base uses this to pick the stored history that this tab reads.
        return DictionaryActivity.logTab;
    }

    /**
     * Registers this fragment with the activity each time its view is made.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).setWordOfDayFragment(this);
    }
}
