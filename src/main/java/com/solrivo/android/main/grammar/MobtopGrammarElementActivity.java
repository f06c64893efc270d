package com.solrivo.android.main.grammar;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.TemplateAdHelper;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;
import grammar.GrammarData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class MobtopGrammarElementActivity extends AppCompatActivity {
    TemplateAdHelper adTemplate;
    String quiz1Path = "grammar/my_quiz1.html";
    String quiz2Path = "grammar/my_quiz2.html";
    String blackQuiz1Path = "grammar/my_quiz1_black.html";

    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        char[] cArr = new char[1024];
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while (true) {
                int i = bufferedReader.read(cArr);
                if (i == -1) {
                    break;
                }
                stringWriter.write(cArr, 0, i);
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringWriter.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_web_view);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper());
        WebView webView = (WebView) findViewById(R.id.webView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, 10, 0, 0);
        webView.setLayoutParams(layoutParams);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(Defaults.getDefaultFontSize(getApplicationContext()));
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(2);
        settings.setAppCacheEnabled(false);
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setSaveFormData(false);
        int intExtra = getIntent().getIntExtra("CHAPTER_POSITION", 0);
        int intExtra2 = getIntent().getIntExtra("INDEX_POSTION", 0);
        String str = "grammar/" + GrammarData.topicFileNames[intExtra][intExtra2] + ".html";
        int theme = Util.getThemeIndex(this);
        AssetManager assets = getBaseContext().getAssets();
        try {
            String html = "";
            if (str.contains("quiz")) {
                setTitle("Quiz");
                // Themes 13 and 14 use the black quiz page and stylesheet.
                InputStream inputStreamOpen = (theme == 13 || theme == 14) ? assets.open(this.blackQuiz1Path, 3) : assets.open(this.quiz1Path, 3);
                InputStream inputStreamOpen2 = assets.open(str, 3);
                InputStream inputStreamOpen3 = assets.open(this.quiz2Path, 3);
                String strReadStream = readStream(inputStreamOpen);
                html = strReadStream + readStream(inputStreamOpen2) + readStream(inputStreamOpen3);
                inputStreamOpen.close();
                inputStreamOpen2.close();
                inputStreamOpen3.close();
            } else {
                setTitle("Exercise");
                InputStream inputStreamOpen4 = assets.open(str, 3);
                html = readStream(inputStreamOpen4);
                inputStreamOpen4.close();
            }
            if (theme == 13 || theme == 14) {
                html = html.replaceAll("my_style_sheet.css", "my_black_style_sheet.css");
            }
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        this.adTemplate = new TemplateAdHelper(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy() {
        if (this.adTemplate != null) {
            this.adTemplate.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            this.adTemplate.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVerticalBarClick(View view) {
    }
}
