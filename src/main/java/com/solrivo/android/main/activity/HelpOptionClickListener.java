/*
 * Opens the WordSearchActivity option screen for help: it sets selectedKey to "b18", the list to
 * helpOptions and the ajuda string as the title, then shows screen 2.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class HelpOptionClickListener implements View.OnClickListener {

    final WordSearchActivity activity;

    HelpOptionClickListener(WordSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedKey = "b18";
        activity.topicNames = activity.helpOptions;
        activity.titleText = activity.getResources().getString(R.string.ajuda);
        activity.showScreen(2);
    }
}
