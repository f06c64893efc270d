/*
 * Builds one row per chapter title from GrammarQuizBank and shows the rows in a RecyclerView. The
 * activity is the rows' click callback, so a tap starts PracticeTestAdvance with the row's chapter
 * index as the "chapter" extra. The search field passes its text changes, editor actions and key
 * events to helper listeners that hold this activity. A template ad in templateContainer is
 * resumed and destroyed along with the screen.
 */
package com.dalmelia.android.tool.grammar;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ads.TemplateAdHelper;
import callback.ChapterClickCallback;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import grammar.quiz.GrammarQuizBank;

import java.util.ArrayList;

/**
 * Advanced grammar: the chapters of the practice tests, searchable by title; a chapter opens
 * its test.
 */
public class GrammarAdvanceActivity extends AppCompatActivity implements ChapterClickCallback {
    MyAutoComplete searchInput;
    GrammarListAdapter listAdapter;
    private TemplateAdHelper adTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views inflated after it take its
        // colours.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_advance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String[] titles = GrammarQuizBank.getInstance().getChapterTitles();
        ArrayList<GrammarItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The title's position in the array becomes the chapter number, so the order of
            // getChapterTitles decides which test each row opens; the second argument stays null.
            items.add(new GrammarItem(titles[i], null, i));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        this.listAdapter = new GrammarListAdapter(this, items, this);
        recyclerView.setAdapter(this.listAdapter);
        this.searchInput = (MyAutoComplete) findViewById(R.id.search_input);
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchInput.setKeyEventListener(new AutoCompleteKeyListener(this));
        this.adTemplate = new TemplateAdHelper(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    public void onClick(View view, int chapter) {
        Intent intent = new Intent(this, PracticeTestAdvance.class);
        intent.putExtra("chapter", chapter);
        startActivity(intent);
    }

    // Done with the search: the keyboard goes away.
    public void onSearchBackClick(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the window token of a view in that window; flag 0 hides it
        // however it was opened.
        inputManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        this.searchInput.clearFocus();
    }

    public void onSearchClearClick(View view) {
        this.searchInput.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not checked, so every menu item, the Up arrow included, closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adTemplate.resume();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy tears the activity down.
        this.adTemplate.destroy();
        super.onDestroy();
    }
}
