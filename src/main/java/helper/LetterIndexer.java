package helper;

import java.util.List;

/**
 * Index bookkeeping of the spelling test's letter board.
 */
public class LetterIndexer {

    /** Adds the letter position to the list and returns the next index (index + step). */
    public static int nextIndex(int position, List<Integer> positions, int index, int step) {
        positions.add(position);
        return index + step;
    }
}
