/*
 * Shows one static text page, either the terms and conditions or the privacy policy. The boolean
 * extra for_policy, which defaults to false, picks both the title and the body. The action bar's
 * up arrow closes the screen.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

/**
 * Shows the terms and conditions, or the privacy policy when started with extra "for_policy".
 */
public class ShowTermsAndCondition extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the layout is inflated in the chosen theme.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_terms);
        boolean forPolicy = getIntent().getBooleanExtra("for_policy", false);
        setTitle(forPolicy ? R.string.privacy_policy : R.string.terms_and_condition);
        ((TextView) findViewById(R.id.terms_text)).setText(forPolicy ? R.string.privacy_policy_text : R.string.terms_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and consumes the event; other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
