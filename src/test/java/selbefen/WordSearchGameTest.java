/*
 * Plays a whole word-search game through WordSearchActivity: pick topic and size, place the words,
 * find each one by dragging, then save the player's name and read the record back. The game builds
 * screens and places words on other threads, so each step waits with waitFor, which runs the main
 * looper until a condition holds or fails after about 1000 rounds. draw() and drag() drive
 * GridView the way frames and touches would, and BoardRulesTest uses them too. The name-entry
 * result is delivered by hand with receiveResult, and the record is checked both on screen and in
 * the wrd_search and usertbl tables.
 */
package selbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.WordSearchActivity;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.wordsearch.PlayerNameInputActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.ShippedDatabase;
import database.WordDatabase;
import puzzle.PlacedWord;

@RunWith(RobolectricTestRunner.class)
public class WordSearchGameTest {

    @Test
    public void findingEveryWordAsksTheNameAndListsTheRecord() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShippedDatabase.install(app);
        PreferenceStore.putInt(app, "b15", 10); // topic Weather: rain, snow, wind, sun
        PreferenceStore.putInt(app, "b16", 0);  // 6 x 6
        WordSearchActivity activity = Robolectric.buildActivity(WordSearchActivity.class).setup().get();
        // The screen is built after setup returns, so the play button appears only once the looper
        // and the game's threads have run.
        waitFor(() -> activity.findViewById(R.id.btnPlay) != null);
        assertEquals("Weather", ((TextView) activity.findViewById(R.id.topic)).getText().toString());

        activity.findViewById(R.id.btnPlay).performClick();
        // Play adds the GridView as the first child of the surface.
        GridView view = (GridView) ((ViewGroup) activity.findViewById(R.id.surface)).getChildAt(0);
        waitFor(() -> view.getWidth() > 0);
        draw(view); // the first frame sizes the board and starts placing the words
        // Words are placed on another thread; filled turns true when that is done, and the second
        // draw computes the cell rectangles for that board.
        waitFor(() -> view.board.filled);
        draw(view);
        assertEquals(6, view.board.columns);
        assertEquals(4, view.board.words.length);

        PlacedWord first = view.board.words[0];
        drag(view, first.endX, first.endY, first.startX, first.startY); // backwards: spells no word
        assertFalse(first.found);
        // A failed drag leaves all four words still to be found.
        assertEquals(4, view.board.placedCount);

        for (PlacedWord w : view.board.words) {
            drag(view, w.startX, w.startY, w.endX, w.endY);
            assertTrue(w.word, w.found);
        }
        assertEquals(0, view.board.placedCount);
        // Once the last word is found, the activity asks PlayerNameInputActivity for a result and
        // passes the time in the TIME extra.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlayerNameInputActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.hasExtra("TIME"));

        // The name screen is built from the intent the game sent, so it gets the same extras.
        PlayerNameInputActivity input = Robolectric.buildActivity(PlayerNameInputActivity.class, ask).setup().get();
        ((EditText) input.findViewById(R.id.player_name)).setText("Aysel");
        input.findViewById(R.id.player_save).performClick();
        // Saving a name ends that screen with RESULT_FIRST_USER.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(input).getResultCode());
        // Robolectric does not pass the result back by itself, so it is handed to the game here.
        shadowOf(activity).receiveResult(ask, shadowOf(input).getResultCode(), null);

        waitFor(() -> activity.findViewById(R.id.recordSurface) != null
                && ((ViewGroup) activity.findViewById(R.id.recordSurface)).getChildCount() > 0);
        ViewGroup line = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recordSurface)).getChildAt(0);
        // The first record line shows the rank "#1" and then the name just entered.
        assertEquals("#1", ((TextView) line.getChildAt(0)).getText().toString());
        assertEquals("Aysel", ((TextView) line.getChildAt(1)).getText().toString());
        // The joined row holds the record's topic and difficulty level with the player's name from
        // usertbl.
        try (Cursor row = WordDatabase.getInstance(app).rawQuery("select topic, difficult_level, name"
                + " from wrd_search join usertbl on usertbl._id = user_id")) {
            assertTrue(row.moveToFirst());
            // Joined into one string so a single assertion checks topic 10, level 0 and the name.
            assertEquals("10 0 Aysel", row.getInt(0) + " " + row.getInt(1) + " " + row.getString(2));
        }
    }

    static void draw(GridView view) {
        // Bitmap.createBitmap rejects a zero width or height, so callers must wait until the view
        // is laid out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void drag(GridView view, int x0, int y0, int x1, int y1) {
        Rect from = view.board.cellRects[x0][y0];
        Rect to = view.board.cellRects[x1][y1];
        // Down at the first cell's centre, a single move to the last cell's centre and up there: a
        // straight drag from one cell to the other.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY(), 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to.centerX(), to.centerY(), 0));
    }

    /** Runs the main looper (and lets the game's threads run) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds, each running 10 ms of looper time and sleeping 5 ms of real time,
        // about 5 s of real time in all; the assertion below fails the test if the condition never
        // holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }
}
