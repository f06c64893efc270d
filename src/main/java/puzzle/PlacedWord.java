package puzzle;

/**
 * A word laid on the board from its first letter's cell to its last letter's cell.
 */
public class PlacedWord {

    public String word;
    public int startX, startY, endX, endY;
    public boolean found;
    /** The path drawn over the word once it is found. */
    public WordPath path;
    /** The word reads the same backwards, so it may be found from either end. */
    public boolean reversible;

    public PlacedWord(String word, int startX, int startY, int endX, int endY) {
        this.word = word;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.reversible = new StringBuilder(word).reverse().toString().equalsIgnoreCase(word);
    }
}
