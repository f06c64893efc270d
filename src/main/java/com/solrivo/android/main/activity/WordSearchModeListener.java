/*
 * Click handler that switches a WordSearchActivity to the mode keyed b17. It points topicNames at
 * the combinations list, sets the title from the paraules string, and then shows screen 2.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class WordSearchModeListener implements View.OnClickListener {

    final WordSearchActivity activity;

    WordSearchModeListener(WordSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedKey = "b17";
        activity.topicNames = activity.combinations;
        activity.titleText = activity.getResources().getString(R.string.paraules);
        activity.showScreen(2);
    }
}
