/*
 * Robolectric tests for the spelling test, the 'Find Word' grid game and the score screen that
 * lists saved results. The spelling tests save two history words, choose the history as the
 * question source in the settings dialog, and tap letter bubbles. They check the score arithmetic
 * against a bonus read from the screen. The Find Word tests read the shipped LetterTree and solve
 * each grid with WordSolver, dealing new grids until the word count fits. They then send touch
 * events along a found path of cells and check points, progress and the high-score list.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.MainStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.game.GridPuzzle;
import com.solrivo.android.main.game.LetterTree;
import com.solrivo.android.main.game.WordSolver;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The spelling test and the 'Find Word' game with its high scores. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * Application context used to write preferences before a screen starts and to locate the data
     * file.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the screen as the drawer does; the first-run import puts the database in place before the screen loads. */
    private <T extends DBhandlerActivityActivity> T start(Class<T> screen) {
        // Written before the activity is built, as the start helpers of the other test classes do.
        PreferenceStore.putBoolean(app, "k76", true);
        // setup runs create, start, resume and the first layout; windowFocusChanged(true) then
        // gives the window focus, as a real device would.
        return Robolectric.buildActivity(screen).setup().windowFocusChanged(true).get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the first bubble showing (or, with same false, not showing) the letter. */
    private static void tap(ActivitySpellingTest test, char letter, boolean same) {
        // The board holds rows of bubbles; the search goes row by row, left to right, and taps
        // only the first bubble that qualifies.
        ViewGroup board = test.findViewById(R.id.question_board);
        for (int row = 0; row < board.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) board.getChildAt(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                View bubble = line.getChildAt(i);
                String shown = ((com.solrivo.android.main.view.CircleCountView) bubble).getText().toString();
                // Comparing the match with same picks either a bubble showing the letter or, with
                // same false, the first visible bubble that does not, which makes a wrong tap;
                // hidden bubbles never qualify.
                if (bubble.getVisibility() == View.VISIBLE && shown.equals(String.valueOf(letter)) == same) {
                    bubble.performClick();
                    return;
                }
            }
        }
        // No visible bubble qualified, so the test fails here.
        throw new AssertionError("no bubble " + letter);
    }

    /** The answer of the question shown: the meaning of the saved word it names. */
    private static String answer(View screen) {
        // This relies on the two saved words: a question naming "good" is answered with "yaxşı",
        // and any other question with "kitab".
        return text(screen, R.id.tv_question).contains("\"good\"") ? "yaxşı" : "kitab";
    }

    /** Starts a spelling test of two words from the history, 'good' and 'book'. */
    private ActivitySpellingTest spellTwoWords() throws Exception {
        ActivitySpellingTest test = start(ActivitySpellingTest.class);
        // totalScoreView is set once the screen has finished its setup.
        waitFor(() -> test.totalScoreView != null);
        // The two words go into the history with timestamps of 1000 and 2000 ms.
        Util.insertWordRecord("wn_history_new", "good", "yaxşı", 1000, test.database);
        Util.insertWordRecord("wn_history_new", "book", "kitab", 2000, test.database);
        // the words come from the history
        test.onMenuItemClick(new RoboMenuItem(R.id.question_source));
        ((View) test.settingDialogView.findViewById(R.id.cb_option2).getParent()).performClick();
        // The settings sheet is closed before the round starts.
        test.onCloseMCQResultBootmSheet(null);

        test.onStartClick(null);
        // The round is ready once the question view has text.
        waitFor(() -> test.questionView.getText().length() > 0);
        return test;
    }

    @Test
    public void aSpellingTestOfTwoWordsOneRightOneWrong() throws Exception {
        ActivitySpellingTest test = spellTwoWords();
        View screen = test.getWindow().getDecorView();
        String first = answer(screen);
        // Tapping the letters of the answer in order spells it completely, so the word counts as
        // correct.
        for (char letter : first.toCharArray()) tap(test, letter, true);
        assertEquals("1", text(screen, R.id.number_of_correct_ans));
        assertEquals(first, text(screen, R.id.tv_answer));
        // The bonus label is one leading character followed by a number; substring(1) drops that
        // character, so a label of "+5" gives a bonus of 5 and an expected total of 25.
        int bonus = Integer.parseInt(text(screen, R.id.tv_bonus).substring(1));
        assertEquals(20 + bonus, Integer.parseInt(text(screen, R.id.totalScore)));

        // The bottom bar moves on to the second question.
        screen.findViewById(R.id.bottom_bar).performClick();
        String second = answer(screen);
        assertTrue(!second.equals(first));
        // a wrong letter costs a point and fills no slot; then the time runs out
        tap(test, second.charAt(0), false);
        // The score drops by one to 19 plus the bonus, and letterIndex stays at 0.
        assertEquals(19 + bonus, test.score);
        assertEquals(0, test.letterIndex);
        // Setting timeSpent to timeLimit makes the timer treat the question as out of time on its
        // next tick, which shows the result layout.
        test.timeSpent = test.timeLimit;
        waitFor(() -> test.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("1", text(screen, R.id.number_of_wrong_answer));
        assertEquals(second, text(screen, R.id.tv_answer));
        assertEquals("Correct Ans: 1", text(screen, R.id.tv_correct));
        assertEquals("Total Words: 2", text(screen, R.id.tv_total));
        // The total ends at 18 plus the bonus, one point below the score after the wrong tap.
        assertEquals("Total Points: " + (18 + bonus), text(screen, R.id.tv_point));
        // Stops the timer so its ticks do not run on after the test.
        test.cancelTimer();
    }

    @Test
    public void aBubbleLeftWhenTheTimeRanOutCountsForNoWord() throws Exception {
        ActivitySpellingTest test = spellTwoWords();
        View screen = test.getWindow().getDecorView();
        String first = answer(screen);
        // The time runs out on the first question before any tap, which reveals the answer view.
        test.timeSpent = test.timeLimit;
        waitFor(() -> test.answerView.getVisibility() == View.VISIBLE);
        int score = test.score;
        // A tap made after the time ran out leaves both the score and letterIndex unchanged.
        tap(test, first.charAt(0), true);
        assertEquals(score, test.score);
        assertEquals(0, test.letterIndex);
        test.cancelTimer();
    }

    @Test
    public void theSpellingTestsSettingsIconTakesATouchBeforeTheFirstRound() throws Exception {
        ActivitySpellingTest test = start(ActivitySpellingTest.class);
        waitFor(() -> test.totalScoreView != null);
        ArrayList<View> icons = new ArrayList<>();
        // The settings icon is found by its content description, the only text it carries.
        test.getWindow().getDecorView().findViewsWithText(icons, test.getString(R.string.spelling_settings), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        int[] at = new int[2];
        icons.get(0).getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up events go to the icon's centre in window coordinates through
            // dispatchTouchEvent, so they take the real touch-dispatch path rather than
            // performClick.
            test.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + icons.get(0).getWidth() / 2f, at[1] + icons.get(0).getHeight() / 2f, 0));
        }
        // Running the main looper's pending work must leave a popup window open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(test.getApplication()).getLatestPopupWindow());
    }

    /** Starts 'Find Word' on 4x4 grids, dealing new ones until the number of the grid's words passes the check. */
    private ActivityWordMatching findWord(IntPredicate wanted) throws Exception {
        PreferenceStore.putInt(app, "k64", 1);
        ActivityWordMatching game = start(ActivityWordMatching.class);
        // The test waits for the grid view and the puzzle it holds.
        waitFor(() -> game.findViewById(R.id.grid) != null && ((CellGridLayout) game.findViewById(R.id.grid)).getGrid() != null);
        CellGridLayout grid = game.findViewById(R.id.grid);
        LetterTree tree = tree();
        // The test deals up to 500 new grids and stops at the first one whose solved word count
        // satisfies wanted; the grid shown last is returned either way.
        for (int i = 0; i < 500 && !wanted.test(new WordSolver(tree).solve(grid.getGrid()).size()); i++) {
            game.onNewGmameClick(null);
        }
        // Runs the posts left by the last deal.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private LetterTree tree() throws Exception {
        // The tree is read from the same data file that Defaults.getDataPath names for the app.
        return LetterTree.read(new DataInputStream(new FileInputStream(Defaults.getDataPath(app))));
    }

    @Test
    public void theWordThatCompletesTheGridIsListedAndScored() throws Exception {
        // A grid with at most two words lets the test find all of them.
        ActivityWordMatching game = findWord(count -> count <= 2);
        LetterTree tree = tree();
        View screen = game.getWindow().getDecorView();
        CellGridLayout grid = game.findViewById(R.id.grid);
        Set<String> words = new WordSolver(tree).solve(grid.getGrid());
        // Each word is dragged along a path of adjacent cells that spells it.
        for (String word : words) drag(game, grid, path(grid.getGrid(), word, new ArrayList<>()));
        // Each new word adds one view to word_holder, and the score grows by 25 per word; two
        // words give "50".
        assertEquals(words.size(), ((ViewGroup) screen.findViewById(R.id.word_holder)).getChildCount());
        assertEquals(String.valueOf(25 * words.size()), text(screen, R.id.score));
        // the grid's picture is taken on a thread; it ends in this test, not in the next one
        waitFor(() -> ((ImageView) screen.findViewById(R.id.image_view)).getDrawable() != null);
    }

    /** Drags a finger through the cells and lifts it. */
    private static void drag(ActivityWordMatching game, CellGridLayout grid, List<Integer> cells) {
        // Each cell is a quarter of the grid's width, so cell c sits in column c % 4 and row c /
        // 4. In a 400 px grid, cell 6 is centred at (250, 150) from the grid's corner.
        float size = grid.getWidth() / 4f;
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // The loop runs one step more than there are cells: DOWN on the first cell, MOVE on the
        // rest, and UP repeated on the last cell, which Math.min keeps in range. A one-cell path
        // gives DOWN then UP.
        for (int i = 0; i <= cells.size(); i++) {
            int cell = cells.get(Math.min(i, cells.size() - 1));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.size() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + (cell % 4 + 0.5f) * size, at[1] + (cell / 4 + 0.5f) * size, 0));
        }
        // Runs the work the gesture posted before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A path of adjacent cells, each once, spelling the word (null for none). */
    private static List<Integer> path(GridPuzzle grid, String word, List<Integer> cells) {
        // The path is complete once it holds as many cells as the word has letters.
        if (cells.size() == word.length()) return cells;
        // Every unused cell whose letter equals the next character, and that is adjacent to the
        // last cell, is tried. The letters are compared exactly, so the word's case must match the
        // grid's.
        for (int cell = 0; cell < grid.size(); cell++) {
            if (grid.getLetter(cell) == word.charAt(cells.size()) && !cells.contains(cell)
                    && (cells.isEmpty() || grid.isAdjacent(cells.get(cells.size() - 1), cell))) {
                // Each branch works on its own copy of the list, so a failed branch leaves the
                // caller's cells untouched.
                List<Integer> next = new ArrayList<>(cells);
                next.add(cell);
                if (path(grid, word, next) != null) return path(grid, word, next);
            }
        }
        return null;
    }

    @Test
    public void aFindWordRoundIsScoredSavedAndShownHighlighted() throws Exception {
        // A grid with at least three words lets two be found while one is left.
        ActivityWordMatching game = findWord(count -> count >= 3);
        LetterTree tree = tree();
        View screen = game.getWindow().getDecorView();
        CellGridLayout grid = game.findViewById(R.id.grid);
        Set<String> words = new WordSolver(tree).solve(grid.getGrid());
        // The 4 columns match the cell arithmetic in drag.
        assertEquals(4, grid.getGrid().getCols());

        Iterator<String> word = words.iterator();
        String firstWord = word.next();
        drag(game, grid, path(grid.getGrid(), firstWord, new ArrayList<>()));
        // A new word shows "+25".
        assertEquals("+25", text(screen, R.id.score_plus_minus));
        drag(game, grid, path(grid.getGrid(), word.next(), new ArrayList<>()));
        // found again: no points
        drag(game, grid, path(grid.getGrid(), firstWord, new ArrayList<>()));
        // Shows the words found, then the grid's total, both zero-padded to two digits; for
        // example, 2 of 7 reads "02/07".
        assertEquals(String.format("02/%02d", words.size()), text(screen, R.id.score_devide_rest));
        // Progress is the score in four digits: two words at 25 each give "0050".
        assertEquals("0050", text(screen, R.id.progress));
        // two neighbouring letters that make no word
        GridPuzzle puzzle = grid.getGrid();
        // The labelled loop stops at the first neighbouring pair whose matchPrefix result has its
        // lowest bit clear.
        pairs:
        for (int a = 0; a < puzzle.size(); a++) {
            for (int b = 0; b < puzzle.size(); b++) {
                // The two letters are lowercased before the lookup.
                if (puzzle.isAdjacent(a, b) && (tree.matchPrefix(("" + puzzle.getLetter(a) + puzzle.getLetter(b)).toLowerCase()) & 1) == 0) {
                    drag(game, grid, List.of(a, b));
                    break pairs;
                }
            }
        }
        // A drag that makes no word shows "-5" and takes progress from 50 to 45, while no word
        // view is added.
        assertEquals("-5", text(screen, R.id.score_plus_minus));
        assertEquals("0045", text(screen, R.id.progress));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.word_holder)).getChildCount());

        // Ending the game shows the final score, 45, and the count of words found.
        game.onGameOverClick(null);
        assertEquals("45", text(screen, R.id.score));
        assertEquals("You Found 2", text(screen, R.id.revealed));
        // A result of 30 is written straight into wrd_matching under another player's id, so the
        // score list has two rows to compare.
        ContentValues earlier = new ContentValues();
        earlier.put("user_id", Util.getUserId(game.database, "Kamran", app));
        earlier.put("score", 30);
        game.database.insert("wrd_matching", earlier);
        ((TextView) screen.findViewById(R.id.user_name)).setText("Aysel");
        // Saving the high score stores the name typed in user_name under k52 and starts the score
        // screen.
        game.onHighScoreClick(null);
        assertEquals("Aysel", PreferenceStore.getString(app, "k52", null));

        Intent scores = shadowOf(game).getNextStartedActivity();
        // The score screen is built from the intent the game started, exactly as it was started.
        ScoreActivity scoreScreen = Robolectric.buildActivity(ScoreActivity.class, scores).setup().get();
        RecyclerView list = scoreScreen.findViewById(R.id.rv);
        // One row for each result: the one just saved and the one inserted.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            boolean saved = text(row, R.id.name).equals("Aysel");
            assertEquals(saved ? "45" : "30", text(row, R.id.point));
            // Only the row of the name just saved has the background colour 0xFFF2F0F0; the other
            // row's colour is 0.
            assertEquals(saved ? 0xFFF2F0F0 : 0, ((ColorDrawable) row.findViewById(R.id.inner).getBackground()).getColor());
        }
    }
}
