/*
 * Item with an id, title, count and label; only the count has a setter, so the other values stay
 * as constructed.
 */
package app.model;

public class CountedItem {
    private long id;
    private String title;
    private int count;
    private String label;
    public CountedItem(long id, String title, int count, String label) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
    /**
     * The argument order here is id, count, title, unlike the four-argument constructor, and label
     * stays null.
     */
    public CountedItem(long id, int linkCount, String titleName) {
        this.id = id;
        this.title = titleName;
        this.count = linkCount;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
