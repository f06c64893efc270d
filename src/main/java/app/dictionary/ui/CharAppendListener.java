package app.dictionary.ui;

import android.view.View;
import android.widget.EditText;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * "Edit to Search" under a word that was not found: puts the word (the view's tag) into the
 * search box to be corrected.
 */
class CharAppendListener implements View.OnClickListener {
    private final MainFragment fragment;

    CharAppendListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DictionaryActivity activity = (DictionaryActivity) fragment.getActivity();
        EditText searchField = fragment.add_text;
        if (activity == null || searchField == null || view.getTag() == null) {
            return;
        }
        searchField.setText(view.getTag().toString());
        searchField.setSelection(searchField.getText().length());
        activity.showSearchInput();
    }
}
