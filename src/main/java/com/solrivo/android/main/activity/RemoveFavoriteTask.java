package com.solrivo.android.main.activity;

import android.view.View;

import app.model.WordEntry;

/**
 * The word sheet's "remove from favorites": removes the word, then shows the sheet's "add"
 * button and tells the screen.
 */
class RemoveFavoriteTask extends AddFavoriteTask {

    RemoveFavoriteTask(DBhandlerActivityActivity activity, WordEntry word, View button) {
        super(activity, word, button, false);
    }
}
