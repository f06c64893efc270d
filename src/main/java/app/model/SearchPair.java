/*
 * A coded pair of top and bottom strings built on CodeHolder; the constructors fill both strings,
 * only bottom, or neither, leaving the rest null.
 */
package app.model;

public class SearchPair extends CodeHolder {
    private String top;
    private String bottom;
    public SearchPair(int code, String top, String bottom) {
        super(code);
        this.top = top;
        this.bottom = bottom;
    }
    public SearchPair(int code, String bottom) {
        super(code);
        this.bottom = bottom;
    }
    public SearchPair(int code) {
        super(code);
    }

    public String getBottom() {
        return bottom;
    }

    public String getTop() {
        return top;
    }

    /** The pair's text, its bottom line (the copied-text card's text). */
    public String getText() {
        return bottom;
    }

    /** The pair's detail, its top line (a looked-up word's meaning). */
    public String getDetail() {
        return top;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setCodeAndBottom(int code, String bottom) {
        // Changes the code and the bottom text together and leaves top as it is.
        setCode(code);
        this.bottom = bottom;
    }

    public void setTop(String top) {
        this.top = top;
    }
    @Override
    public String toString() {
        // Prints only the code, under the label type, and the bottom text; top is left out.
        return "SearchPair{" +
                "type=" + getCode() +
                "bottom=" + bottom +
                '}';
    }
}
