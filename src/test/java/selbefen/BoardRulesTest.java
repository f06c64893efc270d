/*
 * Checks the word-search board rules on a GridView without an activity. One test runs WordPlacer
 * on a fresh board and then checks that each placed word lies straight from its start cell, that
 * the overlong word is left out and that every cell holds a letter. The other test builds a 5 by 5
 * board by hand, lays it out and draws it so that cell rectangles exist, then drags across cells.
 * A list word the board spells by chance counts as found, and finding the last placed word calls
 * the win callback.
 */
package selbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import puzzle.BoardState;
import puzzle.PlacedWord;
import puzzle.WordPath;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts the calls GridView makes to the win callback passed in view().
     */
    private int gamesWon;

    private GridView view(String... words) {
        // The view gets the win callback, the topic's word list, a TextView and a main-looper
        // handler.
        return new GridView(context, () -> gamesWon++, new Vector<>(Arrays.asList(words)), new TextView(context),
                new Handler(Looper.getMainLooper()));
    }

    @Test
    public void placedWordsRunStraightFromTheirFirstLetterAndLongWordsAreLeftOut() {
        GridView view = view("rain", "snow", "wind", "sun", "cloud", "thunderstorms");
        view.board = new BoardState(2, 0, 0, 10, 10);
        view.solverLimit = 3; // places four words
        // run() is called directly, so placing finishes on this thread before the assertions.
        new WordPlacer(view).run();

        assertEquals(4, view.board.words.length);
        for (PlacedWord w : view.board.words) {
            // Words are stored in upper case; the thirteen-letter word never fits.
            assertFalse(w.word.equals("THUNDERSTORMS"));
            // Selecting only the word's first cell is enough to highlight its last cell.
            view.board.select(new WordPath(w.startX, w.startY, w.startX, w.startY));
            assertTrue(w.word, view.board.highlighted[w.endX][w.endY]);
            assertEquals(w.word, view.board.wordAt(new WordPath(w.startX, w.startY, w.endX, w.endY)));
        }
        // grid is indexed [x][y], so each array is a column; no cell may keep the '\0' of an
        // unfilled char.
        for (char[] column : view.board.grid) {
            assertFalse(new String(column).contains("\0"));
        }
    }

    @Test
    public void dragsSnapToAStraightLineAndCountListWordsTheBoardSpellsByChance() {
        GridView view = view("cats", "dog");
        BoardState board = new BoardState(0, 0, 0, 5, 5);
        String[] rows = {"CATSX", "XXXXX", "DOGXX", "XXXXX", "XXXXX"};
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 5; y++) {
                // Row strings are read across, x along the string, so CATS lies on y = 0 from x =
                // 0 to 3 and DOG on y = 2.
                board.grid[x][y] = rows[y].charAt(x);
            }
        }
        // Only CATS is placed; placedCount counts placed words not yet found, and filled = true
        // keeps the view from placing words itself.
        board.words = new PlacedWord[]{new PlacedWord("CATS", 0, 0, 3, 0)};
        board.placedCount = 1;
        board.filled = true;
        view.board = board;
        // The view needs a size before draw() can compute cellRects, which drag() reads.
        view.layout(0, 0, 500, 550);
        WordSearchGameTest.draw(view);

        WordSearchGameTest.drag(view, 0, 2, 2, 2); // DOG: not placed, but a word of the topic
        // The drag appends DOG as a second, found word and leaves placedCount at 1, since DOG was
        // never placed.
        assertEquals(2, board.words.length);
        assertTrue(board.words[1].found);
        assertEquals(1, board.placedCount);

        WordSearchGameTest.drag(view, 0, 0, 3, 1); // (3,1) is off every line from (0,0): ends on (3,0)
        assertTrue(board.words[0].found);
        // Finding the last placed word brings placedCount to 0 and calls the win callback once.
        assertEquals(0, board.placedCount);
        assertEquals(1, gamesWon);
    }
}
