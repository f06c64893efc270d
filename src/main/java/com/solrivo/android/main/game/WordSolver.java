package com.solrivo.android.main.game;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Finds every word of the list that a grid holds: paths of adjacent cells, each cell used
 * once, whose letters make a word of at least two letters.
 */
public class WordSolver {

    private final LetterTree tree;

    public WordSolver(LetterTree tree) {
        this.tree = tree;
    }

    /** The words of the grid, in the grid's (upper) case. */
    public Set<String> solve(GridPuzzle grid) {
        Set<String> words = new TreeSet<>();
        boolean[] used = new boolean[grid.size()];
        for (int cell = 0; cell < grid.size(); cell++) {
            search(grid, cell, used, new StringBuilder(), words);
        }
        return words;
    }

    private void search(GridPuzzle grid, int cell, boolean[] used, StringBuilder path, Set<String> words) {
        path.append(grid.getLetter(cell));
        int match = tree.matchPrefix(path.toString().toLowerCase(Locale.US));
        if ((match & LetterTree.WORD) != 0 && path.length() >= 2) {
            words.add(path.toString());
        }
        if ((match & LetterTree.PREFIX) != 0) {
            used[cell] = true;
            for (int next = 0; next < grid.size(); next++) {
                if (!used[next] && grid.isAdjacent(cell, next)) {
                    search(grid, next, used, path, words);
                }
            }
            used[cell] = false;
        }
        path.setLength(path.length() - 1);
    }
}
