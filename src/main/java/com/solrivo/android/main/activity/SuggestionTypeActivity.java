/*
 * Shows each suggestion type name as a radio row and checks the one stored under the key passed
 * in. A tap stores the new choice under that same key and closes with RESULT_OK. Stored values are
 * one less than row indexes, so row 0 pairs with a stored −1.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TypeRadioAdapter;
import app.model.QuizOption;

/**
 * Picks the suggestion type of the search box (extra TYPE_KEY "b12") or of the floating
 * window (TYPE_KEY "b44"): a radio list; a tap saves the choice and returns to the caller.
 */
public class SuggestionTypeActivity extends AppCompatActivity implements View.OnClickListener {

    String typeKey;
    TypeRadioAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_type);
        typeKey = getIntent().getStringExtra("TYPE_KEY");
        // With nothing stored under the key, defaultSuggestionType decides which row starts
        // checked.
        int selected = PreferenceStore.getInt(this, typeKey, Defaults.defaultSuggestionType);
        List<QuizOption> options = new ArrayList<>();
        for (int i = 0; i < Defaults.suggestionTypeNames.length; i++) {
            // Rows sit one above the stored value: a stored type of 2 checks row 3, and a stored
            // −1 checks row 0.
            options.add(new QuizOption(Defaults.suggestionTypeNames[i], i == selected + 1));
        }
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TypeRadioAdapter(this, R.layout.type_radio_item);
        adapter.setItems(options);
        adapter.setClickListener(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The reverse shift: a tag of 3 stores type 2, the same pairing used when the rows were
        // built.
        int type = (Integer) view.getTag() - 1;
        PreferenceStore.putInt(this, typeKey, type);
        adapter.selectItem(type);
        // The caller sees RESULT_OK only after a tap; leaving with Back closes without setting it.
        setResult(RESULT_OK);
        finish();
    }
}
