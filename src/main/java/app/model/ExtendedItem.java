/*
 * A BaseItem built from index, title and text, with text stored untrimmed, plus a fixed extra
 * string.
 */
package app.model;

public class ExtendedItem extends BaseItem {
    public ExtendedItem( int index, String title, String text, String extra) {
        super(index, title, text);
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    String extra;
}
