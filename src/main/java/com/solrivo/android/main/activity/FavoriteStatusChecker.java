package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.Util;

import app.model.WordEntry;

/**
 * Looks up whether the word of the word sheet is a favorite, then shows the sheet's "add" or
 * "remove" button.
 */
class FavoriteStatusChecker implements Runnable {

    final DBhandlerActivityActivity activity;
    final WordEntry word;
    final View sheetView;

    FavoriteStatusChecker(DBhandlerActivityActivity activity, WordEntry word, View sheetView) {
        this.activity = activity;
        this.word = word;
        this.sheetView = sheetView;
    }

    @Override
    public void run() {
        final boolean favorite = Util.isFavorite(word.getWord(), activity.getDatabase());
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.setAddRemoveVisibility(sheetView, !favorite);
            }
        });
    }
}
