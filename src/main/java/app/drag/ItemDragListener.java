package app.drag;

/**
 * An adapter whose rows DragDropHandler moves: it finds a dragged item, hides it while it is
 * dragged and moves it to where it is dragged.
 */
public interface ItemDragListener {

    int indexOfItem(Object item);

    boolean moveItem(int from, int to);

    void onItemDismissed(int position);

    /**
     * The item at position is being dragged (id), or no item is (id -1).
     */
    void startDrag(int position, int id);
}
