package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.Util;

import app.model.WordEntry;

/**
 * The word sheet's "add to favorites": stores the word, then shows the sheet's "remove" button
 * and tells the screen.
 */
class AddFavoriteTask implements Runnable {

    final DBhandlerActivityActivity activity;
    final WordEntry word;
    final View button;

    AddFavoriteTask(DBhandlerActivityActivity activity, WordEntry word, View button) {
        this.activity = activity;
        this.word = word;
        this.button = button;
    }

    @Override
    public void run() {
        if (word == null || activity.getDatabase() == null) {
            return;
        }
        Util.addFavorite(word.getWord(), word.getMeaning(), activity.database);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.setAddRemoveVisibility((View) button.getParent(), false);
                activity.onFavoriteChanged(true, word);
            }
        });
    }
}
