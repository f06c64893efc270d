package app.dictionary.ui;

import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * "Speak" under a word that was not found: speaks the word (the view's tag).
 */
class TagClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    TagClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DictionaryActivity activity = (DictionaryActivity) fragment.getActivity();
        if (activity != null && view.getTag() != null) {
            activity.speakLine(view.getTag().toString());
        }
    }
}
