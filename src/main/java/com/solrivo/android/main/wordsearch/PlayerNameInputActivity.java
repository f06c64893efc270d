package com.solrivo.android.main.wordsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import format.NumberFormatter;

/**
 * Asks the name of a player who made a word-search record (extra TIME, in hundredths of a
 * second), keeps it as the player's name (pref k52) and answers RESULT_FIRST_USER, upon which
 * the game saves the record. Back answers RESULT_CANCELED.
 */
public class PlayerNameInputActivity extends AppCompatActivity {

    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_name);
        CharSequence time = NumberFormatter.format(getIntent().getIntExtra("TIME", 0), true);
        ((TextView) findViewById(R.id.player_record)).setText(getString(R.string.player_record, time));
        nameInput = (EditText) findViewById(R.id.player_name);
        nameInput.setText(PreferenceStore.getString(this, "k52", "NoName"));
    }

    public void onSaveClick(View view) {
        PreferenceStore.putString(this, "k52", nameInput.getText().toString().trim());
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
