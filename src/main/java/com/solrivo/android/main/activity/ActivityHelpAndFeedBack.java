/*
 * Help and feedback screen with two buttons, each opening a mail to a fixed address from Defaults
 * with the app's name. The up arrow in the bar closes the screen.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;

/**
 * Help & feedback: sends a mail to the feedback or the support address.
 */
public class ActivityHelpAndFeedBack extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflated
        // next uses it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void onFeedbackClick(View view) {
        // The feedback address, the app's name and an empty string go to Util.sendMail.
        // onSupportClick differs only in using the support address.
        Util.sendMail(this, Defaults.FEEDBACK_EMAIL, getString(R.string.app_name), "");
    }

    public void onSupportClick(View view) {
        Util.sendMail(this, Defaults.SUPPORT_EMAIL, getString(R.string.app_name), "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The bar's up arrow arrives as android.R.id.home and just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
