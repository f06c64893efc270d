/*
 * Configures a history-list screen for favorites. It gives BaseHistoryFragment a FavoritesAdapter
 * wired to the hosting activity's handler, the favorite tab's history type, a subtitle, a title
 * and an icon, and it registers itself with the activity once its view exists.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapter.BasePagingAdapter;
import app.adapter.FavoritesAdapter;

public class GraphViewFragment extends BaseHistoryFragment {
    @Override
    public BasePagingAdapter createAdapter() {
        // The cast requires the host to be a DictionaryActivity; any other host makes this throw
        // ClassCastException.
        return new FavoritesAdapter(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.no_favorite);
    }

    @Override
    protected int getHistoryType() {
        return DictionaryActivity.favoriteTab;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).setFavoritesFragment(this);
    }

    @Override
    protected String getTitle() {
        return "G-view";
    }

    @Override
    protected int getFirstIconRes() {
        return R.drawable.grap_chart;
    }
}
