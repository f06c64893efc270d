/*
 * A SavedWord built from two strings, with an added note fixed at construction.
 */
package app.model;

public class NotedItem extends SavedWord {
    String note;

    public NotedItem(String first, String second, String note) {
        super(first, second);
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
