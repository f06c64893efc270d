package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import app.adapter.BaseWordListAdapter;
import app.adapter.HomophonesList;
import app.model.WordEntry;

/**
 * The homophone or homonym sets (extra "title": "Homophones" or "Homonyms"), each word with its
 * meaning. The answer button turns answer mode on and off: the meanings are hidden, then
 * shown again.
 */
public class HomophonesActivity extends DBhandlerActivityActivity {

    BaseWordListAdapter adapter;
    TextView answerButton;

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
        setContentView(R.layout.homophones_activity);
        ((TextView) findViewById(R.id.title)).setText(getListName());
        answerButton = (TextView) findViewById(R.id.answer);
    }

    /** The list shown: the extra "title", Homophones without it. */
    String getListName() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "Homophones" : title;
    }

    @Override
    protected void reloadData() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomophonesList(new RecyclerRefreshListener(this), this, handler, getListName(), "", recyclerView);
        recyclerView.setAdapter(adapter);
        answerButton.setOnClickListener(new AnswerClickListener(this));
        adapter.search();
        setupBackground();
    }

    /** After a tap on the answer button: it now offers the other way. */
    void onAnswered() {
        answerButton.setText(((HomophonesList) adapter).isAnswersHidden() ? R.string.show_answers : R.string.hide_answers);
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
    protected String getCategory() {
        return null;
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
