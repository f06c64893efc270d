package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapter.BasePagingAdapter;
import app.adapter.HistoryAdapter3;

/**
 * The History tab: the words looked up, newest first; its bottom bar picks a session, the
 * sort order and the date range.
 */
public class HistoryFragment extends BaseHistoryFragment {
    @Override
    public BasePagingAdapter createAdapter() {
        return new HistoryAdapter3(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.no_history);
    }

    @Override
    protected int getHistoryType() {
        return DictionaryActivity.historyTab;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).historyFragment = this;
    }

    @Override
    protected String getTitle() {
        return "Session";
    }

    @Override
    protected int getFirstIconRes() {
        return R.drawable.icon_session;
    }
}
