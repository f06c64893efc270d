package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;

import app.adapter.HomophonesList;

/**
 * The homophone or homonym sets (extra "title": "Homophones" or "Homonyms"), each word with its
 * meaning. The answer button turns answer mode on and off: the meanings are hidden, then
 * shown again.
 */
public class HomophonesActivity extends WordListActivity {

    TextView answerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @Override
    protected String getCategory() {
        return null;
    }
}
