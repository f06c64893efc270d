package app.dictionary.ui;

import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * "Web Search" under a word that was not found: searches the web for the word (the view's tag).
 */
class WebSearchClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    WebSearchClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DictionaryActivity activity = (DictionaryActivity) fragment.getActivity();
        if (activity != null && view.getTag() != null) {
            activity.webSearch(view.getTag().toString());
        }
    }
}
