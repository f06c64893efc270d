/*
 * A BaseItem with a mutable subtitle; the no-argument constructor leaves index at 0 and all
 * strings null.
 */
package app.model;

public class ExtendedTextItem extends BaseItem {

    public ExtendedTextItem() {

    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    String subtitle;
}
