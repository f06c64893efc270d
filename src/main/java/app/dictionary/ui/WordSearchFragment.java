/*
 * Word list fragment for the common tab whose adapter is a WordSearchHelper. When the adapter
 * changes, the character adapters are rebuilt, and each text lookup it reports becomes a
 * suggestion query that the activity runs on the words table.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Util;

import app.adapter.SearchBase;
import app.adapter.StringPairCallback;
import app.adapter.WordSearchHelper;
import app.listener.AdapterChangeListener;

public class WordSearchFragment extends WordListFragment{


  @Override
  public void loadAdapter(){
    wordAdapter = new WordSearchHelper(getActivity(), handler, database, new AdapterChangeListener(){
      @Override
      public void onChanged(){
        // Changes that arrive before recyclerView exists are ignored, and failures while
        // rebuilding are printed and swallowed.
        if(recyclerView != null)
          try{
            setupCharAdapters();
          } catch (Exception e) {
            e.printStackTrace();
          }
      }
    }, searchInput, new StringPairCallback() {
      // For value "ab" the query matches column values like '%ab%,' or '%ab%' and returns at most
      // the activity's suggestionLimit rows; value is quote-escaped before it is added.
      @Override
      public void onResult(String column, String value) {
        ((DictionaryActivity)getActivity()).runSuggestionQuery(
            "select distinct "+column+" from words where "+column+" like '%"+Util.escapeSqlQuote(value)+"%,' or "+column+" like '%"+Util.escapeSqlQuote(value)+"%'  limit " +
                ((DictionaryActivity)getActivity()).suggestionLimit);
      }
    });
    ((SearchBase)wordAdapter).initialize();
    wordAdapter.setOnItemClickListener(itemClickListener);
    wordAdapter.setOnItemLongClickListener(itemLongClickListener);
    ((DictionaryActivity)getActivity()).getSearchMode();
  }

  @Override
  protected int getListType() {
    return DictionaryActivity.commonTab;
  }

  /**
   * Registers this fragment as the activity's active one each time its view is created.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState){
    ((DictionaryActivity)getActivity()).setActiveFragment(this);
  }


}
