/*
 * Checks the Find Word rules on the 3×3 grid GOXDQNSUZ, whose cells are numbered row by row from 0
 * (G) to 8 (Z). Adjacency, the LetterTree word list after a write-and-read round trip, the
 * WordSolver's results and the touch handling of CellGridLayout are all tested on that same grid.
 */
package com.solrivo.android.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 'Find Word' rules: adjacent cells, the word list, the solver and dragging over the grid. */
@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {

    // G O X
    // D Q N
    // S U Z
    private final GridPuzzle grid = new GridPuzzle(3, 3, "GOXDQNSUZ");

    /**
     * Builds the tree, writes it to bytes and reads it back, so each test uses a tree loaded from
     * its serialized form.
     */
    private static LetterTree tree(String... words) throws Exception {
        LetterTree tree = new LetterTree();
        for (String word : words) tree.add(word);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        tree.write(new DataOutputStream(bytes));
        return LetterTree.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void cellsTouchSidewaysAndDiagonallyButNotAcrossRowEnds() {
        // Centre cell 4 touches corners 0 and 8 diagonally.
        assertTrue(grid.isAdjacent(4, 0));
        assertTrue(grid.isAdjacent(4, 8));
        // Cells 0 and 2 are two columns apart; 2 and 3 are consecutive numbers but end and start
        // different rows; and a cell is not adjacent to itself.
        assertFalse(grid.isAdjacent(0, 2));
        assertFalse(grid.isAdjacent(2, 3));
        assertFalse(grid.isAdjacent(4, 4));
    }

    @Test
    public void theListFromItsFileTellsWordsAndPrefixes() throws Exception {
        LetterTree tree = tree("go", "good", "sun");
        // matchPrefix returns flags: go is a word and also starts good, goo only starts a word,
        // sun is a word that starts nothing longer, and sum is neither.
        assertEquals(LetterTree.WORD | LetterTree.PREFIX, tree.matchPrefix("go"));
        assertEquals(LetterTree.PREFIX, tree.matchPrefix("goo"));
        assertEquals(LetterTree.WORD, tree.matchPrefix("sun"));
        assertEquals(0, tree.matchPrefix("sum"));
    }

    /**
     * Paths: DOG runs D3, O1, G0; GOD is the reverse; SUN runs S6, U7, N5 through the 7-5
     * diagonal. Results come back upper case, and Set equality compares contents, so the TreeSet
     * matches the solver's set.
     */
    @Test
    public void theSolverFollowsAdjacentCellsEachOnce() throws Exception {
        // "good" needs the one O twice, "dug" has no path, "a" is too short
        assertEquals(new TreeSet<>(Arrays.asList("DOG", "GO", "GOD", "SUN")),
                new WordSolver(tree("go", "good", "god", "sun", "dog", "a", "dug")).solve(grid));
    }

    private static void touch(View view, int action, int cell) {
        // A cell's side is a third of the width, and x and y point at the cell centre: on a
        // 300-wide view, cell 3 (column 0, row 1) is touched at (50, 150).
        float size = view.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (cell % 3 + 0.5f) * size, (cell / 3 + 0.5f) * size, 0));
    }

    @Test
    public void draggingSelectsAdjacentCellsTakesBackAndHandsTheLiftOn() {
        CellGridLayout layout = new CellGridLayout(RuntimeEnvironment.getApplication(), null);
        layout.setGrid(grid);
        layout.resetCells();
        // Exact width 300 with an unspecified height; the layout call then fixes the view at
        // 300×300.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        layout.layout(0, 0, 300, 300);

        touch(layout, MotionEvent.ACTION_DOWN, 3);  // D
        touch(layout, MotionEvent.ACTION_MOVE, 1);  // O
        touch(layout, MotionEvent.ACTION_MOVE, 8);  // Z: not next to O, passed over
        touch(layout, MotionEvent.ACTION_MOVE, 0);  // G
        touch(layout, MotionEvent.ACTION_MOVE, 3);  // D again: already in the word
        assertEquals("DOG", layout.getSelectedWord());
        touch(layout, MotionEvent.ACTION_MOVE, 1);  // back onto O takes G back
        assertEquals("DO", layout.getSelectedWord());
        // ACTION_UP returns false, so the lift is not consumed and passes on.
        assertFalse(layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));

        layout.clearSelection();
        // Once cleared and disabled, a touch down selects nothing.
        layout.setEnabled(false);
        touch(layout, MotionEvent.ACTION_DOWN, 0);
        assertEquals("", layout.getSelectedWord());
    }
}
