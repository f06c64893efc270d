package puzzle;

/**
 * A straight line of board cells, from its start cell to its end cell, and the colour it is drawn in.
 */
public class WordPath {

    public int startX, startY, endX, endY;
    public int color;

    public WordPath(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
