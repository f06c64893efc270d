/*
 * Robolectric tests of TranslationActivity covering model download, translating and saving,
 * history, language choice, voice input and model deletion. Each test calls start() first, which
 * sets the shared activity field and reports both text-to-speech engines ready; the other helpers
 * act on that field. Results that arrive later are reached by polling with waitFor, which runs the
 * main looper's queued tasks between checks. Dialogs are driven by finding their views by the text
 * they show.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import database.ShippedDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    /**
     * Set by start(); every test calls start() before any other helper reads it.
     */
    private TranslationActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears FirebaseApp instances left by a previous test so each new activity can initialise
        // Firebase again.
        FirebaseApp.clearInstancesForTest();
        ShippedDatabase.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 500 times, each time running the main looper's queued tasks and then sleeping 10
     * ms, so results posted back to the main thread get delivered. After roughly five seconds of
     * sleeps the final assertTrue fails the test instead of letting it hang.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search that collects every TextView, buttons included, whose text equals the
     * given text, parent before children and children in index order; callers rely on that order
     * when they pick a match by index.
     */
    static List<View> views(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), text));
        }
        return found;
    }

    static void clickInDialog(String text) {
        // Searches only the most recent dialog; get(0) throws if no view there shows the text.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        // Both values are set after setup returns, so the test must wait before touching the
        // engines below.
        waitFor(() -> activity.downloadedLanguages.getValue() != null && activity.secondTts != null);
        // Robolectric's TextToSpeech has no engine to connect to: report it ready, as the engine would
        shadowOf(activity.firstTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(activity.secondTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void downloadBoth() throws Exception {
        activity.findViewById(R.id.btn_download_first_language).performClick();
        activity.findViewById(R.id.btn_download_second_language).performClick();
        // The two downloads finish asynchronously; the list holds two entries only after both are
        // done.
        waitFor(() -> activity.downloadedLanguages.getValue().size() == 2);
    }

    private void translate(String text) throws Exception {
        activity.firstLanguageView.setText(text);
        // Clicks the first view showing Translate, then idles the looper so the click's posted
        // work runs.
        views(activity.getWindow().getDecorView(), "Translate").get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int savedRows() {
        // Counts every row of tbl_translation, the table the tests read saved translations from.
        return Util.openWordDatabase(activity).rawQuery("select * from tbl_translation").getCount();
    }

    @Test
    public void translatesASentenceAfterTheModelsAreDownloadedAndSavesIt() throws Exception {
        start();
        assertEquals("English", ((TextView) activity.findViewById(R.id.tv_first_language)).getText().toString());
        translate("Good morning");
        // no model yet: the first language's download is offered
        clickInDialog("Download");
        waitFor(() -> activity.downloadedLanguages.getValue().equals(Arrays.asList("en")));
        // With only en downloaded, the first pane's download button is hidden while the second's
        // stays offered.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_download_first_language).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download_second_language).getVisibility());
        activity.findViewById(R.id.btn_download_second_language).performClick();
        waitFor(() -> activity.downloadedLanguages.getValue().size() == 2);

        translate("Good morning");
        assertEquals("Good morning", activity.secondLanguageView.getText().toString());
        // The second view showing Speak in tree order; the next assertion on secondTts shows it
        // belongs to the output pane.
        views(activity.getWindow().getDecorView(), "Speak").get(1).performClick();
        assertEquals("Good morning", shadowOf(activity.secondTts).getLastSpokenText());
        // The row is written asynchronously, so the count is polled rather than read at once.
        waitFor(() -> savedRows() == 1);
        android.database.Cursor row = Util.openWordDatabase(activity).rawQuery("select lang1, sent1, lang2, sent2 from tbl_translation");
        row.moveToFirst();
        assertEquals(Arrays.asList("en", "Good morning", "af", "Good morning"),
                Arrays.asList(row.getString(0), row.getString(1), row.getString(2), row.getString(3)));
    }

    @Test
    public void anEmptyInputIsNeitherTranslatedNorSaved() throws Exception {
        start();
        downloadBoth();
        activity.secondLanguageView.setText("old");
        translate("   ");
        // The earlier output "old" is cleared even though nothing is translated.
        assertEquals("", activity.secondLanguageView.getText().toString());
        // There is no condition to wait for when nothing should be saved, so a fixed pause gives
        // any pending save time to land before the count is checked.
        Thread.sleep(200);
        assertEquals(0, savedRows());
    }

    @Test
    public void historyListsTheTranslationsNewestFirst() throws Exception {
        start();
        downloadBoth();
        translate("first sentence");
        waitFor(() -> savedRows() == 1);
        // Advances the main looper's clock by one second between the two translations, keeping the
        // saves apart in time before the newest-first order is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        translate("second sentence");
        waitFor(() -> savedRows() == 2);

        // Calls the menu handler directly with a fake item, so no options menu needs to be
        // inflated.
        activity.onMenuItemClick(new RoboMenuItem(R.id.id_history));
        Intent history = shadowOf(activity).getNextStartedActivity();
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, history).setup().get();
        // The history adapter is set after setup, so the test waits for it before reading rows.
        waitFor(() -> conversation.historyAdapter != null);
        RecyclerView list = conversation.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 0 is the top row: the later translation is listed first.
        assertEquals("second sentence", ((TextView) list.getChildAt(0).findViewById(R.id.tv_first_sentence)).getText().toString());
        assertEquals("first sentence", ((TextView) list.getChildAt(1).findViewById(R.id.tv_first_sentence)).getText().toString());
    }

    @Test
    public void choosingALanguageChangesItsPrefAndLabel() throws Exception {
        start();
        activity.findViewById(R.id.tv_second_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog("Arabic");
        clickInDialog("OK");
        assertEquals("ar", PreferenceStore.getString(activity, "b20", null));
        assertEquals("Arabic", ((TextView) activity.findViewById(R.id.tv_second_language)).getText().toString());
        // getString returns the default en when b19 is unset, so this holds whether b19 is absent
        // or still en; either way the first language was not changed.
        assertEquals("en", PreferenceStore.getString(activity, "b19", "en"));
    }

    @Test
    public void voiceInputFillsTheInputPaneAndTranslatesIt() throws Exception {
        // Granted before start so the activity may use the speech recognizer when Voice is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start();
        downloadBoth();
        views(activity.getWindow().getDecorView(), "Voice").get(0).performClick();
        // While listening, the input pane shows a prompt naming the first language.
        assertEquals("Speak English", activity.firstLanguageView.getText().toString());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(" how are you ")));
        // Delivers a fake recognition result to the recognizer the activity last created; the
        // surrounding spaces are trimmed and the text is translated into the second pane without
        // pressing Translate.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("how are you", activity.firstLanguageView.getText().toString());
        assertEquals("how are you", activity.secondLanguageView.getText().toString());
    }

    @Test
    public void aDeletedLanguageModelIsOfferedForDownloadAgain() throws Exception {
        start();
        downloadBoth();
        activity.onMenuItemClick(new RoboMenuItem(R.id.id_delete_language));
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog("Delete");
        // Deleting leaves only en, so the removed model was the second language's, and its
        // download button is offered again.
        waitFor(() -> activity.downloadedLanguages.getValue().equals(Arrays.asList("en")));
        assertEquals(1, activity.languageAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download_second_language).getVisibility());
    }
}
