/*
 * Handles taps on a button in a MainFragment by calling one of two DictionaryActivity actions,
 * chosen by a stored boolean preference.
 */
package app.dictionary.ui;

import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;

class ActionButtonClickListener implements View.OnClickListener{
  final MainFragment host;

  ActionButtonClickListener(MainFragment host){
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    // Preference "k77" is read with Defaults.bottomFabAction as its default; true runs onGoClick
    // and false opens the right menu.
    if(PreferenceStore.getBoolean(host.getActivity(), "k77", Defaults.bottomFabAction))
      ((DictionaryActivity)host.getActivity()).onGoClick(null);
    else{
      ((DictionaryActivity)host.getActivity()).onRightMenuOpen(null);
    }
  }
}
