/*
 * Shows the app's version name, read from the package manager, in a formatted string, and closes
 * the screen when the Up arrow is tapped.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

/**
 * About: the app's name and version.
 */
public class ActivityAboutApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Stays empty unless the lookup succeeds, so the version line is still shown, with a blank
        // version.
        String version = "";
        try {
            // Looks up the app's own package; if it is not found, the stack trace is printed and
            // the empty default is kept.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
