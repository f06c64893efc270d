/*
 * Robolectric tests for several screens reached from the main screen: the Prontest speech game,
 * the Dictionary Graph, Manage Sessions, the movie subtitle screen and the camera text capture.
 * Each test starts from setUp, which writes "k106", grants microphone permission and starts the
 * main screen through the shared helpers in MainStartTest. open clicks a drawer row, checks which
 * screen's intent was started and builds that screen. Most tests first insert rows into the main
 * screen's database, then drive the screen through Robolectric shadows (the speech recognizer,
 * activity results, popup windows) and poll with waitFor for work that finishes on other threads.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.MainStartTest.drawerRow;
import static com.solrivo.android.main.activity.MainStartTest.startApp;
import static com.solrivo.android.main.activity.MainStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.samples.vision.ocrreader.OcrCaptureActivity;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import app.model.WordEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** Prontest, Dictionary Graph, Manage Sessions, the movie subtitle screen and the camera capture. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private DictionaryActivity main;

    @Before
    public void setUp() throws Exception {
        PreferenceStore.putInt(app, "k106", 30);
        // Recording permission must be granted before any Prontest screen starts, or no speech
        // recognizer would be created to drive.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main = startApp();
    }

    /**
     * Fails unless the drawer handler starts exactly the given class. The screen is set up with
     * the started intent, as the platform would deliver it.
     */
    private <T extends Activity> T open(String drawerHandler, Class<T> screen) {
        drawerRow(main, drawerHandler).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * The shape of the results a speech recognizer delivers: one recognized phrase under
     * RESULTS_RECOGNITION.
     */
    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(text)));
        return results;
    }

    @Test
    public void aProntestRoundScoresARightWordTakesALifeForAWrongOneAndEndsWithTheScore() throws Exception {
        // Two history rows, so a round has two words.
        Util.insertWordRecord("wn_history_new", "good", "yaxşı", 1000, main.database);
        Util.insertWordRecord("wn_history_new", "book", "kitab", 2000, main.database);
        PreferenceStore.putInt(app, "a24", 1);
        PreferenceStore.putInt(app, "a26", 2);
        ActivityProntest test = open("onGameProntestClick", ActivityProntest.class);
        ViewGroup life = test.findViewById(R.id.life);
        // The round is ready once its first word is shown and the life bar holds ten views.
        waitFor(() -> test.wordIndex == 0 && life.getChildCount() == 10);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();

        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        String first = ((TextView) test.findViewById(R.id.word)).getText().toString();
        // The answer is sent in upper case with a trailing period. It still counts as right, so
        // case and the final period are not compared.
        shadowOf(recognizer).triggerOnResults(heard(first.toUpperCase() + "."));
        // One right answer scores 2000 points and reaches combo x1.
        assertEquals(2000, test.totalScore);
        assertEquals("Score: 2000", ((TextView) test.findViewById(R.id.total)).getText().toString());
        assertEquals("Combo x1", ((TextView) test.findViewById(R.id.combo)).getText().toString());

        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        shadowOf(recognizer).triggerOnResults(heard("something else"));
        // A wrong answer takes one of the ten lives and resets the combo.
        assertEquals(9, test.lives);
        assertEquals(0, test.comboCount);
        // With both words answered the round ends, and the toast carries the final score.
        waitFor(() -> "Ended with score: 2000".equals(ShadowToast.getTextOfLatestToast()));
        // a new round
        waitFor(() -> test.lives == 10 && test.totalScore == 0 && test.wordIndex == 0 && life.getChildCount() == 10);
    }

    @Test
    public void noAnswerBeforeTheCountdownEndsCostsALife() throws Exception {
        // Built without an intent, using the words this fresh install provides.
        ActivityProntest test = Robolectric.buildActivity(ActivityProntest.class).setup().get();
        waitFor(() -> test.wordIndex == 0);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnReadyForSpeech(new Bundle());
        shadowOf(test.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds after the recognizer is ready, the countdown text reads 1500, give or take
        // 10.
        assertEquals(2000 - 500, Integer.parseInt(((TextView) test.findViewById(R.id.tap)).getText().toString()), 10);
        shadowOf(test.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Eleven seconds without any result cost a life and move on to the next word.
        assertEquals(9, test.lives);
        assertEquals(1, test.wordIndex);
    }

    @Test
    public void aSourceWithoutWordsSaysSoAndStartsNoRound() throws Exception {
        // With "a24" set to 2 there are no words to play.
        PreferenceStore.putInt(app, "a24", 2);
        ActivityProntest test = Robolectric.buildActivity(ActivityProntest.class).setup().get();
        waitFor(() -> "No words".equals(((TextView) test.findViewById(R.id.word)).getText().toString()));
        shadowOf(test.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String toast = ShadowToast.getTextOfLatestToast();
        // Either no toast was shown or it was not the end-of-round toast, so no round ran.
        assertTrue(toast == null || !toast.startsWith("Ended"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGraphDrawsTheCountsOfTheAddedRows() throws Exception {
        long now = System.currentTimeMillis();
        Util.insertWordRecord("wn_history_new", "good", "yaxşı", now, main.database);
        Util.insertWordRecord("wn_history_new", "book", "kitab", now, main.database);
        // Two history rows and one row in wn_lwp_new, all stamped now, so today's points are 2 and
        // 1.
        Util.insertWordRecord("wn_lwp_new", "bad", "pis", now, main.database);
        // Emptying this table keeps its points out of today's column, so history's 2 stays the
        // highest value and sets the top of the scale.
        main.database.delete("wn_word_of_day", null, null);
        GraphActivity graph = open("onChartClick", GraphActivity.class);
        waitFor(() -> graph.graphView.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) graph.graphView.getDrawable()).getBitmap();
        // today's points: history 2 (the top), favorites 1 (half way)
        int dp = Util.dpToPx(graph.getResources(), 1);
        // The plot area inside the bitmap: margins of 32 dp on the left, 8 dp on the right and
        // top, and 24 dp at the bottom.
        float left = 32 * dp, right = bitmap.getWidth() - 8 * dp, top = 8 * dp, bottom = bitmap.getHeight() - 24 * dp;
        // The centre of the seventh of seven day columns, which is today. Example: with 1 dp = 1
        // px and a 400 px wide bitmap, the area runs from 32 to 392, so x = 32 + 360 × 6.5 / 7 ≈
        // 366.
        int x = (int) (left + (right - left) * 6.5f / 7);
        assertEquals(ContextCompat.getColor(graph, R.color.graph_history), bitmap.getPixel(x, (int) top));
        // A count of 1 against a top of 2 sits half way between the top and the bottom of the plot
        // area.
        assertEquals(ContextCompat.getColor(graph, R.color.graph_favorites), bitmap.getPixel(x, (int) ((top + bottom) / 2)));

        graph.findViewById(R.id.graph_period).performClick();
        // Chooses the popup entry tagged "2".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("2").performClick();
        // Changing the period draws a new bitmap object, so the test waits until the drawable
        // holds a different bitmap.
        waitFor(() -> ((BitmapDrawable) graph.graphView.getDrawable()).getBitmap() != bitmap);
        assertEquals("Last 12 months", ((TextView) graph.findViewById(R.id.graph_period)).getText().toString());
    }

    @Test
    public void manageSessionsListsTheHistorySessionsWithTheirWordCounts() throws Exception {
        long now = System.currentTimeMillis();
        // Two rows a minute apart three hours ago, and one row now, make two sessions.
        Util.insertWordRecord("wn_history_new", "good", "yaxşı", now - 3 * 3600_000L, main.database);
        Util.insertWordRecord("wn_history_new", "book", "kitab", now - 3 * 3600_000L + 60_000L, main.database);
        Util.insertWordRecord("wn_history_new", "bad", "pis", now, main.database);
        // Manage Sessions is opened from a menu item, not from the drawer.
        main.onMenuItemClick(new RoboMenuItem(R.id.id_session));
        Intent next = shadowOf(main).getNextStartedActivity();
        SessionActivity sessions = Robolectric.buildActivity(SessionActivity.class, next).setup().get();
        ListView list = sessions.findViewById(R.id.session_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The newest session comes first: the single word from now, then the pair from three hours
        // ago.
        assertTrue(list.getAdapter().getItem(0).toString().contains("count=1 word"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("count=2 words"));
    }

    @Test
    public void theSubtitleScreenWritesACopyWithTheMeaningsAndOffersShareAndOpen() throws Exception {
        File srt = new File(app.getCacheDir(), "movie.srt");
        // Two cues. The second line's markup tag is kept in the copy, while its word is still
        // looked up.
        Files.write(srt.toPath(), ("1\n00:00:01,000 --> 00:00:02,000\nA good book\n\n"
                + "2\n00:00:03,000 --> 00:00:04,000\n<i>Bad</i> day\n").getBytes(StandardCharsets.UTF_8));
        ActivitySubtitle subtitle = open("onTranslateClick", ActivitySubtitle.class);
        subtitle.findViewById(R.id.choose_subtitle).performClick();
        Intent pick = shadowOf(subtitle).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the file as the picked content, as a file picker would.
        shadowOf(subtitle).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        waitFor(() -> subtitle.shareFileLayout.getVisibility() == View.VISIBLE);

        // The share button's tag holds the written copy's path. The copy is named after the source
        // with "_meanings" added.
        String path = (String) subtitle.findViewById(R.id.share).getTag();
        assertTrue(path.endsWith("movie_meanings.srt"));
        // Each cue gains one line of "word: meaning" pairs in text order. "A" gets no entry and
        // "<i>Bad</i>" is looked up as "bad". No rows are inserted in this test, so every meaning
        // comes from the imported dictionary.
        assertEquals("1\n00:00:01,000 --> 00:00:02,000\nA good book\ngood: yaxşı; book: kitab\n\n"
                        + "2\n00:00:03,000 --> 00:00:04,000\n<i>Bad</i> day\nbad: pis; day: gün\n",
                new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertEquals(app.getString(R.string.backup_found_count, 1),
                ((TextView) subtitle.findViewById(R.id.count_backup)).getText().toString());

        subtitle.findViewById(R.id.share).performClick();
        // Share starts a chooser. The send intent it wraps is read back from EXTRA_INTENT.
        Intent send = shadowOf(subtitle).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content Uri, not as a file path.
        assertEquals("content", shared.getScheme());
        subtitle.findViewById(R.id.open).performClick();
        Intent view = shadowOf(subtitle).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Open views the same content Uri that Share sends.
        assertEquals(shared, view.getData());
    }

    @Test
    public void theCameraCaptureTextGoesToTheScanTab() throws Exception {
        main.viewPager.setCurrentItem(DictionaryActivity.homeTab);
        // With the Home tab shown, this bottom action starts the camera capture for a result.
        main.onBottomFirstClick(null);
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OcrCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // The main screen's result handling is keyed to request code 116.
        assertEquals(116, capture.requestCode);

        OcrCaptureActivity camera = Robolectric.buildActivity(OcrCaptureActivity.class, capture.intent).setup().get();
        camera.textView.setText("a good book");
        ((ViewGroup) camera.textView.getParent()).getChildAt(2).performClick();
        // The camera's result is handed back to the main screen by hand, as the platform would
        // return it.
        shadowOf(main).receiveResult(capture.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The captured text is processed off the main thread, so the test waits for the switch to
        // the words tab and for at least two listed entries.
        waitFor(() -> main.viewPager.getCurrentItem() == DictionaryActivity.wordsTab && main.scanFragment != null
                && main.scanFragment.getAdapter() != null && main.scanFragment.getAdapter().getSize() >= 2);
        ArrayList<String> words = new ArrayList<>();
        for (WordEntry entry : main.scanFragment.getAdapter().getItems()) {
            words.add(entry.getWord());
        }
        // The word list is included in the failure message, to show what the scan did list.
        assertTrue(words.toString(), words.contains("good") && words.contains("book"));
    }
}
