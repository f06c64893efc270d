package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

/**
 * This Activity shows the terms and conditions of this application, which the user
 * needs to agree with.
 */
public class DemoActivity extends AppCompatActivity {

    // Declaring the view and widget
    Button agreeButton;
    TextView versionCode, versionName;
    CompoundButton agreeCheckBox;
    View bottomLayout,welcomeBackground,divider;

    /**
     * Called on click of the agree button. Stores the agreement in the
     * PreferenceStore, finishes this activity and restarts the application.
     *
     * @param v View of Agree button
     */
    public void onAgreeClick(View v) {
        // putting  value in key
        PreferenceStore.putBoolean(this, "k76", true);
        // finishing this activity
        finish();
        // starting the application's launch activity
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    /**
     * Called on click of the terms text views; starts the ShowTermsAndCondition activity.
     *
     * @param v View of these text view
     */
    public void onClickShowTermsAndCondition(View v) {
        Intent t = new Intent(this, ShowTermsAndCondition.class);
        startActivity(t);
    }

    /**
     * Overriding the onCreate method of Activity.
     *
     * @param savedInstanceState If the activity is being re-initialised after previously being shut down then this
     *                           Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle).
     *                           Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);

        /**
         * hiding the action bar of this Activity
         */
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception e) {
            // no action bar to hide
        }
        super.onCreate(savedInstanceState);

        // view of the layout
        setContentView(R.layout.demo_activity_mobtop);

        welcomeBackground=findViewById(R.id.welcome_screen_bac);
        divider=findViewById(R.id.divider);
        /**
         * assigning the value to declared variable
         */
        agreeButton = (Button) findViewById(R.id.agree_id);
        versionCode = (TextView) findViewById(R.id.version_code);
        versionName = (TextView) findViewById(R.id.version_name);
        agreeCheckBox = (CompoundButton) findViewById(R.id.cb_agree_terms_cond);
        bottomLayout = findViewById(R.id.bottom_layout);
        TextView termsAndCondition3 = (TextView) findViewById(R.id.terms_and_condition3);

        TextView tap = (TextView) findViewById(R.id.tap);
        TextView accept = (TextView) findViewById(R.id.accept);
        TextView appName = (TextView) findViewById(R.id.app_name_2);
        TextView termsAndService = (TextView) findViewById(R.id.terms_and_service);
        TextView termsAndCondition = (TextView) findViewById(R.id.terms_and_condition1);

        agreeCheckBox.setVisibility(View.GONE);
        findViewById(R.id.cv_text).setVisibility(View.GONE);
        versionCode.setVisibility(View.GONE);
        versionName.setVisibility(View.GONE);
        agreeCheckBox.setOnCheckedChangeListener(new CheckedBackgroundListener(DemoActivity.this));
    }
}
