/*
 * Points the WordSearchActivity option screen at the difficulty list. It sets "b16" as the key
 * under which a chosen cell is stored, loads the difficulty levels and title, then shows screen 2.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class DifficultyOptionClickListener implements View.OnClickListener {

    final WordSearchActivity activity;

    DifficultyOptionClickListener(WordSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedKey = "b16";
        activity.topicNames = activity.difficultyLevels;
        activity.titleText = activity.getResources().getString(R.string.dificultat);
        activity.showScreen(2);
    }
}
