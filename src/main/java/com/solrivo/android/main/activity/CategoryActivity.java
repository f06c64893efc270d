package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import app.adapter.HistoryAdapter;

/**
 * The words of one category (extra "category": a topic number of the word book, "v" verbs,
 * "i" idioms and phrases, "p" prepositions, "f" favorites; without it "w", all words) under
 * its title (extra "title"). A letter of the bar over the list narrows it to the words
 * starting with it; the expand button shows or hides the rows' buttons (pref k72).
 */
public class CategoryActivity extends WordListActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        String title = getIntent().getStringExtra("title");
        updateTitle(title == null ? getString(R.string.category_all_words) : title);
    }

    @Override
    protected void reloadData() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String category = getCategory();
        if (category.matches("\\d+")) {
            // a topic: its number is also the first search text, the title is set once loaded
            adapter = new HistoryAdapter(new CategoryTitleUpdater(this), this, handler, category, category,
                    recyclerView);
        } else {
            adapter = new HistoryAdapter(new CategoryRefresher(this), this, handler, category, recyclerView);
        }
        recyclerView.setAdapter(adapter);
        addFilterLetters();
        adapter.search();
        showEmptyMessage();
        updateExpandButton();
        setupBackground();
    }

    /** Adds the letters A to Z to the filter bar; a tap narrows the list to the words starting with one. */
    void addFilterLetters() {
        LinearLayout bar = (LinearLayout) findViewById(R.id.filter_bar);
        CategoryItemClickListener listener = new CategoryItemClickListener(this);
        int padding = Util.dpToPx(getResources(), 10);
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            TextView view = new TextView(this);
            view.setText(String.valueOf(letter));
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(listener);
            bar.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The "All" of the filter bar: the whole list again. */
    public void onShowAllClick(View view) {
        if (adapter == null) {
            return;
        }
        adapter.setQuery("");
        showEmptyMessage();
    }

    /** Shows or hides the buttons of all the rows (kept in pref k72). */
    public void onExpandClick(View view) {
        if (adapter == null) {
            return;
        }
        adapter.toggleEditMode();
        updateExpandButton();
    }

    void updateExpandButton() {
        ((ImageView) findViewById(R.id.expand)).setImageResource(
                adapter.isEditMode() ? R.drawable.double_up : R.drawable.double_down);
    }

    public void updateTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /** Shows the empty message when the list (as filtered) has no word. */
    public void showEmptyMessage() {
        boolean empty = adapter == null || adapter.getTotalCount() == 0;
        findViewById(R.id.empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getCategory() {
        String category = getIntent().getStringExtra("category");
        return category == null ? "w" : category;
    }
}
