/*
 * Shows a troubleshooting screen whose buttons open the terms or privacy page, rebuild the word
 * database and then open the app's system settings, start the text-to-speech data installer, open
 * help, and compose a feedback mail. Up and back navigation also call startSourceActivity with the
 * launching intent. A native template ad is created in onCreate, resumed in onResume and destroyed
 * in onDestroy.
 */
package com.solrivo.android.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import ads.TemplateAdManager;

import static com.solrivo.android.main.utility.Util.applyKeepScreenOn;
import static com.solrivo.android.main.utility.Util.applyTheme;
import static com.solrivo.android.main.utility.Util.configureWindow;
import static com.solrivo.android.main.utility.Util.openAppSettings;
import static com.solrivo.android.main.utility.Util.openWordDatabase;
import static com.solrivo.android.main.utility.Util.restoreWordsAlt;
import static com.solrivo.android.main.utility.Util.sendMail;
import static com.solrivo.android.main.utility.Util.showToast;
import static com.solrivo.android.main.utility.Util.startSourceActivity;

public class TroubleShootActivity extends AppCompatActivity {
    private TemplateAdManager templateAdHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views are created with it.
        applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_shoot);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        applyKeepScreenOn(this);
        configureWindow(this);

        templateAdHelper = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    /**
     * The for_policy extra tells ShowTermsAndCondition to open the privacy policy; onTosClick
     * starts the same activity without it.
     */
    public void onPrivacyPoliciy(View view) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        intent.putExtra("for_policy", true);
        startActivity(intent);
    }

    public void onTosClick(View view) {
        startActivity(new Intent(this, ShowTermsAndCondition.class));
    }

    /**
     * Runs restoreWordsAlt off the main thread, then returns to the main thread to open the app's
     * settings page. On Android 6.0 and later it also shows a hint about the Storage button.
     */
    public void onDBFixedCLick(View view) {
        showToast(this, "Please wait a while.....", Toast.LENGTH_LONG);
        new Thread(new Runnable() {
            @Override
            public void run() {
                restoreWordsAlt(TroubleShootActivity.this, openWordDatabase(TroubleShootActivity.this));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            openAppSettings(TroubleShootActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showToast(TroubleShootActivity.this, "If you do not see CLEAR DATA, then please click on Storage Button to reveal CLEAR DATA option", Toast.LENGTH_LONG);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * The toast is shown before the install intent starts. If no activity handles
     * ACTION_INSTALL_TTS_DATA, the ActivityNotFoundException is printed and nothing opens.
     */
    public void onLanguageClick(View v) {
        try {
            Intent installIntent = new Intent();
            showToast(this, "Please install language data if data already not installed", Toast.LENGTH_LONG);
            installIntent.setAction(
                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void onAppInfoClick(View view) {
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
    }

    /**
     * Composes a mail to the feedback address with the app name as subject and an empty body.
     */
    public void sendFeedBack(View view) {
        sendMail(this, Defaults.FEEDBACK_EMAIL, getString(R.string.app_name), "");
    }

    /**
     * Every menu item, including the up arrow, finishes this screen and calls startSourceActivity
     * with the launching intent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        startSourceActivity(getIntent(), this);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startSourceActivity(getIntent(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            templateAdHelper.resume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The ad manager is null-checked because it is only set at the end of onCreate.
     */
    @Override
    protected void onDestroy() {
        if (templateAdHelper != null) {
            templateAdHelper.destroy();
        }

        super.onDestroy();
    }
}
