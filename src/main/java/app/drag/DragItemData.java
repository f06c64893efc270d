package app.drag;

/**
 * What a drag carries (its local state): the dragged item and its id.
 */
public class DragItemData {
    final Object item;
    final int id;

    public DragItemData(Object item, int id) {
        this.item = item;
        this.id = id;
    }
}
