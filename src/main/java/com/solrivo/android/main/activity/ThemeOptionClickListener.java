/*
 * Opens the WordSearchActivity option screen for the theme, with key "b15" and the tema title;
 * unlike the other option listeners, it leaves topicNames unchanged.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class ThemeOptionClickListener implements View.OnClickListener {

    final WordSearchActivity activity;

    ThemeOptionClickListener(WordSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedKey = "b15";
        activity.titleText = activity.getResources().getString(R.string.tema);
        activity.showScreen(2);
    }
}
