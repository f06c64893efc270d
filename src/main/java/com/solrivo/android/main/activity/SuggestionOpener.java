/*
 * Click handler that opens SuggestionTypeActivity with TYPE_KEY "b12". Any result is delivered to
 * DictionaryActivity.onActivityResult with request code 117.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens {@link SuggestionTypeActivity} for a result.
 */
class SuggestionOpener implements View.OnClickListener
{
    final DictionaryActivity activity;

    SuggestionOpener(DictionaryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, SuggestionTypeActivity.class);
        intent.putExtra("TYPE_KEY", "b12");
        activity.startActivityForResult(intent, 117);
    }
}
