package puzzle;

import android.graphics.Rect;

/**
 * The word-search board: its letters (grid[x][y], 0 while empty), the cells' screen rectangles, the
 * placed words, the path being dragged and the cells it may end on, and the time taken (score, in
 * hundredths of a second).
 */
public class BoardState {

    /** Letters that fill the cells no word takes. */
    public static final char[][] LETTER_SETS = {"ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()};

    public final int columns, rows;
    public final char[][] grid;
    public final Rect[][] cellRects;
    /** The cells in a straight line (across, down or diagonal) from the start of the current path. */
    public final boolean[][] highlighted;
    public PlacedWord[] words;
    /** The placed words not found yet. */
    public int placedCount;
    public int score;
    public boolean filled;
    public boolean showHints;
    private WordPath current;

    /** The size, help and word-count settings (prefs b16, b18, b17) are the game's; the board needs its cells. */
    public BoardState(int boardSize, int helpMode, int boardType, int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        grid = new char[columns][rows];
        cellRects = new Rect[columns][rows];
        highlighted = new boolean[columns][rows];
    }

    public WordPath currentPath() {
        return current;
    }

    /** Starts (or, with null, ends) a path, marking the cells it may be dragged to. */
    public void select(WordPath path) {
        current = path;
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                int dx = path == null ? -1 : Math.abs(x - path.startX);
                int dy = path == null ? -1 : Math.abs(y - path.startY);
                highlighted[x][y] = path != null && (dx == 0 || dy == 0 || dx == dy);
            }
        }
    }

    /** The letters along the path, from its start to its end. */
    public String wordAt(WordPath path) {
        int dx = Integer.signum(path.endX - path.startX);
        int dy = Integer.signum(path.endY - path.startY);
        int length = Math.max(Math.abs(path.endX - path.startX), Math.abs(path.endY - path.startY)) + 1;
        StringBuilder word = new StringBuilder();
        for (int i = 0, x = path.startX, y = path.startY; i < length; i++, x += dx, y += dy) {
            word.append(grid[x][y]);
        }
        return word.toString();
    }
}
