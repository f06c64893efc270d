package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrivo.android.main.utility.Util;

import app.adapter.BaseWordListAdapter;
import app.model.WordEntry;

/**
 * A full-screen list of words (a category, the homophones) in the theme and screen settings,
 * whose rows' buttons add the word to the favorites or remove it.
 */
public abstract class WordListActivity extends DBhandlerActivityActivity {

    BaseWordListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        Util.setFullScreenForOrientation(this);
        Util.applyKeepScreenOn(this);
        Util.applyScreenSettings(this);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The add-to-favorites button of a row (its tag is the row's index). */
    public void onHistoryAddToFavoriteClick(View view) {
        adapter.addFavorite((Integer) view.getTag());
    }

    /** The remove-from-favorites button of a row (its tag is the row's index). */
    public void onRemoveFromFavoriteClick(View view) {
        adapter.removeFavoriteAt((Integer) view.getTag());
    }

    @Override
    protected void onFavoriteChanged(boolean favorite, WordEntry word) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onWordOfTheDay(Intent intent) {
    }

    @Override
    protected void removeAds() {
    }
}
