package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.Util;

import app.model.WordEntry;

/**
 * The word sheet's "remove from favorites": removes the word, then shows the sheet's "add"
 * button and tells the screen.
 */
class RemoveFavoriteTask implements Runnable {

    final DBhandlerActivityActivity activity;
    final WordEntry word;
    final View button;

    RemoveFavoriteTask(DBhandlerActivityActivity activity, WordEntry word, View button) {
        this.activity = activity;
        this.word = word;
        this.button = button;
    }

    @Override
    public void run() {
        if (word == null || activity.getDatabase() == null) {
            return;
        }
        Util.removeFavorite(word.getWord(), activity.database);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.setAddRemoveVisibility((View) button.getParent(), true);
                activity.onFavoriteChanged(false, word);
            }
        });
    }
}
