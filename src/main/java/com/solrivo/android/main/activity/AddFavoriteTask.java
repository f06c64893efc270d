package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.Util;

import app.model.WordEntry;

/**
 * The word sheet's "add to favorites" (or "remove from favorites"): stores (removes) the word,
 * then shows the sheet's other button and tells the screen.
 */
class AddFavoriteTask implements Runnable {

    final DBhandlerActivityActivity activity;
    final WordEntry word;
    final View button;
    final boolean add;

    AddFavoriteTask(DBhandlerActivityActivity activity, WordEntry word, View button) {
        this(activity, word, button, true);
    }

    AddFavoriteTask(DBhandlerActivityActivity activity, WordEntry word, View button, boolean add) {
        this.activity = activity;
        this.word = word;
        this.button = button;
        this.add = add;
    }

    @Override
    public void run() {
        if (word == null || activity.getDatabase() == null) {
            return;
        }
        if (add) {
            Util.addFavorite(word.getWord(), word.getMeaning(), activity.database);
        } else {
            Util.removeFavorite(word.getWord(), activity.database);
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.setAddRemoveVisibility((View) button.getParent(), !add);
                activity.onFavoriteChanged(add, word);
            }
        });
    }
}
