package com.solrivo.android.main.game;

import java.util.Random;

/**
 * The letter grid of the 'Find Word' game (3×3 or 4×4): a word is read along a path of
 * adjacent cells (sideways, up, down or diagonal), each cell used once.
 */
public class GridPuzzle {

    /** The letters, weighted as often as they stand in English words (per mille). */
    private static final String LETTERS = "ETAOINSHRDLCUMWFGYPBVKJXQZ";
    private static final int[] WEIGHTS = {127, 91, 82, 75, 70, 67, 63, 61, 60, 43, 40, 28, 28, 24, 24, 22, 20, 20, 19,
            15, 10, 8, 2, 2, 1, 1};

    private static final Random random = new Random();

    private final int rows;
    private final int cols;
    private final char[] letters;

    public GridPuzzle(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.letters = new char[rows * cols];
    }

    /** A grid of the given letters, row by row (as {@link #toString} gives them). */
    GridPuzzle(int rows, int cols, String letters) {
        this(rows, cols);
        letters.getChars(0, this.letters.length, this.letters, 0);
    }

    /** Fills the grid with random letters, the common ones more often. */
    public void generate() {
        int total = 0;
        for (int weight : WEIGHTS) {
            total += weight;
        }
        for (int i = 0; i < letters.length; i++) {
            int pick = random.nextInt(total);
            int k = 0;
            while (pick >= WEIGHTS[k]) {
                pick -= WEIGHTS[k];
                k++;
            }
            letters[i] = LETTERS.charAt(k);
        }
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    /** The number of cells. */
    public int size() {
        return letters.length;
    }

    /** The letter of a cell (cells are numbered row by row). */
    public char getLetter(int cell) {
        return letters[cell];
    }

    /** Whether two different cells touch, sideways or diagonally. */
    public boolean isAdjacent(int cell, int other) {
        if (cell == other) {
            return false;
        }
        return Math.abs(cell / cols - other / cols) <= 1 && Math.abs(cell % cols - other % cols) <= 1;
    }

    /** The letters row by row. */
    @Override
    public String toString() {
        return new String(letters);
    }
}
