package app.dictionary.ui;

import android.content.Intent;
import android.view.View;

import com.solrivo.android.main.activity.TranslationActivity;

/**
 * "Translate Sentence" under words that were not found: opens the sentence translator with the
 * words (the view's tag) as the text to translate.
 */
class TagSearchClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    TagSearchClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null || view.getTag() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TranslationActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, view.getTag().toString());
        fragment.startActivity(intent);
    }
}
