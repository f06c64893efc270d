package app.model;

/**
 * A row of a list the user reorders by dragging: its title, its id (what the saved order
 * lists) and, for the main screen's tabs, its icon.
 */
public class DraggableItem {
    private final String text;
    private final int id;
    private int iconRes;

    public DraggableItem(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public DraggableItem(String text, int id, int iconRes) {
        this(text, id);
        this.iconRes = iconRes;
    }

    public CharSequence getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }
}
