/*
 * Word-list page whose adapter searches entries marked as speciality and sends search-as-you-type
 * suggestions to the host DictionaryActivity as a SQL query. loadAdapter builds that adapter,
 * initializes it, attaches the inherited click and long-click listeners and then asks the activity
 * for its search settings. The page reports the important tab as its list type and registers
 * itself with the activity once its view exists.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import app.adapter.SpecialityWordSearch;
import app.adapter.StringPairCallback;
import app.listener.AdapterChangeListener;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Util;

public class BackupRestoreFragment extends WordListFragment {
    @Override
    public void loadAdapter() {
        // When the adapter reports a change, the character adapters are rebuilt only if the list
        // view exists, and any error there is logged instead of thrown.
        wordAdapter = new SpecialityWordSearch(getActivity(), handler, database,
                new AdapterChangeListener() {
                    @Override
                    public void onChanged() {
                        if (recyclerView != null) {
                            try {
                                setupCharAdapters();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, searchInput, new StringPairCallback() {
            // Matches speciality=1 rows whose chosen column contains the escaped query, capped at
            // the activity's suggestion limit. For column word and query ab it runs: select
            // distinct word from words where speciality=1 and (word like '%ab%,' or word like
            // '%ab%')  limit N.
            @Override
            public void onResult(String wordColumn, String query) {
                ((DictionaryActivity)getActivity()).runSuggestionQuery("select distinct " + wordColumn +
                        " from words where speciality=1" +
                        " and (" + wordColumn + " like '%" + Util.escapeSqlQuote(query) + "%,'" +
                        " or " + wordColumn + " like '%" + Util.escapeSqlQuote(query) + "%')" +
                        "  limit " + ((DictionaryActivity)getActivity()).suggestionLimit);
            }
        });

        wordAdapter.initialize();
        wordAdapter.setOnItemClickListener(itemClickListener);
        wordAdapter.setOnItemLongClickListener(itemLongClickListener);
        ((DictionaryActivity)getActivity()).getSearchSettings();
    }

    @Override
    protected int getListType() {
        return DictionaryActivity.importantTab;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity)getActivity()).registerFragment(this);
    }
}
