package app.model;

/**
 * The home screen's "history of the day" (prefs b28 text, b29 the day it was picked, b31 the
 * year it was looked up): a word from the search history looked up on this day of the year.
 */
public class DailyEntry {
    private String text;
    private String extra;
    private String suffix;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The day it was picked (Util.currentDateKey()). */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The year the word was looked up. */
    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
