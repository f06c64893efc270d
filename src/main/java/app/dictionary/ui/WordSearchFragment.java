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
    wordAdapter = new WordSearchHelper(h(), words, columnName, new AdapterChangeListener(){
      @Override
      public void onAdapterChanged(){
        if(recyclerView != null)
          try{
            setupCharAdapters();
          } catch (Exception e) {
            e.printStackTrace();
          }
      }
    }, displayMode, new StringPairCallback() {
      @Override
      public void onResult(String column, String value) {
        ((DictionaryActivity)h()).runSuggestionQuery(
            "select distinct "+column+" from words where "+column+" like '%"+Util.escapeSqlQuote(value)+"%,' or "+column+" like '%"+Util.escapeSqlQuote(value)+"%'  limit " +
                ((DictionaryActivity)h()).suggestionLimit);
      }
    });
    ((SearchBase)wordAdapter).initialize();
    wordAdapter.setOnItemClickListener(itemClickListener);
    wordAdapter.setOnItemLongClickListener(itemLongClickListener);
    ((DictionaryActivity)h()).getSearchMode();
  }

  @Override
  protected int getListType() {
    return DictionaryActivity.commonTab;
  }

  @Override
  public void m0(View view, Bundle savedInstanceState){
    ((DictionaryActivity)h()).setActiveFragment(this);
  }


}
