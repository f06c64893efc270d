package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.WordEntry;
import database.WordDatabase;

/**
 * Prontest (pronunciation test): random words from the source of pref a24 (important words,
 * history, favorites, word-of-the-day log), as many as pref a26, one after the other; the
 * player says each one to the speech recognizer. A match scores the countdown
 * (pendingScore, which falls while the recognizer listens) times the combo of matches in a
 * row; a miss or no answer in time costs one of the 10 lives. When the words or the lives
 * run out the score is shown and a new round starts (ProntestFinishTask).
 */
public class ActivityProntest extends AppCompatActivity {

    /** The word sources of pref a24, in its order. */
    static final String[] SOURCES = {"Important words", "History", "Favorites", "Word of the day log"};
    /** The round sizes offered for pref a26. */
    static final int[] COUNTS = {10, 20, 30, 50};

    WordDatabase database;
    List<WordEntry> wordList;
    int wordIndex = -1;
    /** The number of the word on screen in the round (1 for the first); it weighs its score. */
    int pageNumber = 1;
    int totalScore;
    int comboCount;
    int lives = 10;
    /** What a match scores now; set when the recognizer is ready and counted down by TapCountdownTimer. */
    int pendingScore;
    CountDownTimer countDownTimer;

    SpeechRecognizer speechRecognizer;
    RecognitionProgressView recognitionView;
    private boolean listening;
    private Runnable previewHider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prontest);
        previewHider = new PreviewHider(this);

        recognitionView = (RecognitionProgressView) findViewById(R.id.recognition_view);
        recognitionView.setColors(new int[]{
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)});
        recognitionView.setBarMaxHeightsInDp(new int[]{20, 24, 18, 23, 16});
        recognitionView.setCircleRadiusInDp(2);
        recognitionView.setSpacingInDp(2);
        recognitionView.setIdleStateAmplitudeInDp(2);
        recognitionView.setRotationRadiusInDp(10);
        recognitionView.setRecognitionListener(new ProntestSpeechListener(this));
        recognitionView.play();

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(recognitionView);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        database = Util.openWordDatabase(this);
        new Thread(new RandomWordLoader(this)).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasCurrentWord()) {
            startListening();
        }
    }

    @Override
    protected void onDestroy() {
        stopListening();
        speechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prontest_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.prontest_source) {
            showChoice("Word source", SOURCES, PreferenceStore.getInt(this, "a24", 0), "a24", null);
            return true;
        }
        if (item.getItemId() == R.id.prontest_count) {
            String[] labels = new String[COUNTS.length];
            int checked = -1;
            int count = PreferenceStore.getInt(this, "a26", 20);
            for (int i = 0; i < COUNTS.length; i++) {
                labels[i] = COUNTS[i] + " words";
                if (COUNTS[i] == count) {
                    checked = i;
                }
            }
            showChoice("Number of words", labels, checked, "a26", COUNTS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A single-choice dialog that stores the choice (or values[choice]) in the pref and starts a new round. */
    private void showChoice(String title, String[] labels, int checked, final String key, final int[] values) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceStore.putInt(ActivityProntest.this, key, values == null ? which : values[which]);
                        dialog.dismiss();
                        stopListening();
                        new Thread(new RandomWordLoader(ActivityProntest.this)).start();
                    }
                })
                .show();
    }

    /** The Speak button: listens again for the word on screen. */
    public void onSpeakClick(View view) {
        if (hasCurrentWord()) {
            startListening();
        }
    }

    private boolean hasCurrentWord() {
        return wordList != null && wordIndex >= 0 && wordIndex < wordList.size();
    }

    /** Shows the next word of the round and listens for it; past the last word the round ends. */
    void showNextWord() {
        wordIndex++;
        TextView wordView = (TextView) findViewById(R.id.word);
        if (wordList == null || wordList.isEmpty()) {
            wordView.setText("No words");
            ((TextView) findViewById(R.id.meaning)).setText("The chosen word source has no words: choose another one in the menu");
            ((TextView) findViewById(R.id.word_number)).setText("");
            return;
        }
        if (wordIndex >= wordList.size()) {
            wordView.post(new ProntestFinishTask(this));
            return;
        }
        pageNumber = wordIndex + 1;
        WordEntry entry = wordList.get(wordIndex);
        wordView.setText(entry.getWord());
        ((TextView) findViewById(R.id.meaning)).setText(entry.getMeaning());
        ((TextView) findViewById(R.id.word_number)).setText(pageNumber + "/" + wordList.size());
        startListening();
    }

    private void startListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        listening = true;
        try {
            speechRecognizer.startListening(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopListening() {
        listening = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        speechRecognizer.cancel();
        findViewById(R.id.recognition_view).setVisibility(View.INVISIBLE);
        findViewById(R.id.tap).setVisibility(View.INVISIBLE);
    }

    void updateComboView() {
        ((TextView) findViewById(R.id.combo)).setText("Combo x" + comboCount);
    }

    void updateTotalView() {
        ((TextView) findViewById(R.id.total)).setText("Score: " + totalScore);
    }

    /**
     * What the recognizer heard for the word on screen (null: nothing, or the time ran out):
     * a match scores and adds to the combo, anything else costs a life and ends the combo.
     * Then the next word comes, or, with no life left, the end of the round.
     */
    static void handleRecognitionResults(ActivityProntest activity, Bundle results) {
        if (!activity.listening || !activity.hasCurrentWord()) {
            return;
        }
        activity.stopListening();
        String word = activity.wordList.get(activity.wordIndex).getWord();
        ArrayList<String> heard = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        TextView preview = (TextView) activity.findViewById(R.id.preview);
        if (matches(word, heard)) {
            activity.comboCount++;
            int points = Math.max(activity.pendingScore, 0) * activity.comboCount;
            activity.totalScore += points;
            preview.setText("Right: " + word + " +" + points);
        } else {
            activity.comboCount = 0;
            activity.lives--;
            preview.setText(heard == null || heard.isEmpty() ? "Not heard: " + word
                    : "Heard \"" + heard.get(0) + "\" for " + word);
            activity.findViewById(R.id.life).post(new LifeViewsUpdater(activity));
        }
        preview.setVisibility(View.VISIBLE);
        preview.removeCallbacks(activity.previewHider);
        preview.postDelayed(activity.previewHider, 1500);
        activity.updateComboView();
        activity.updateTotalView();
        if (activity.lives <= 0) {
            preview.post(new ProntestFinishTask(activity));
        } else {
            activity.showNextWord();
        }
    }

    /** Whether one of the recognizer's results is the word (case and surrounding punctuation aside). */
    static boolean matches(String word, List<String> heard) {
        if (heard == null) {
            return false;
        }
        String expected = normalize(word);
        for (String text : heard) {
            if (text != null && normalize(text).equals(expected)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String text) {
        return text.toLowerCase(Locale.US).replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "").trim();
    }
}
