/*
 * Plain mutable record of an index, title, text and score, which subclasses extend with extra
 * fields. Score starts at 0 and changes only through setScore.
 */
package app.model;

public class BaseItem {
    private int score = 0;
    protected int index;
    protected String title;
    protected String text;
    public BaseItem(int index) {

        this.index = index;
    }

    public String getText() {
        return text;
    }

    public int getScore() {
        return score;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
        // Null is stored as is; any other text is kept with leading and trailing whitespace
        // removed, so " a b " becomes "a b".
        if (text != null) {
            this.text = text.trim();
        }
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Unlike setText, this constructor stores text without trimming it.
     */
    public BaseItem( int index, String title, String text) {

        this.index = index;
        this.title = title;
        this.text = text;
    }
    public BaseItem() {
    }
}
