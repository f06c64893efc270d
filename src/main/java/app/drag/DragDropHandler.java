/*
 * Takes a drag only while enabled and only when its local state is a DragItemData. It then tells
 * the adapter that the drag started, moves the item each time the finger is over another row, and
 * at the end clears the dragged id (-1) and calls onItemDismissed.
 */
package app.drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reorders a list by drag and drop: the dragged row is hidden, and as the finger passes over
 * another row the item moves to that row's place.
 */
public class DragDropHandler implements View.OnDragListener {
    private final RecyclerView recyclerView;
    private final ItemDragListener adapter;
    /**
     * False until setEnabled(true) is called, so until then every drag is refused.
     */
    private boolean enabled;

    public DragDropHandler(RecyclerView recyclerView, ItemDragListener adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (!enabled || !(event.getLocalState() instanceof DragItemData)) {
            return false;
        }
        DragItemData data = (DragItemData) event.getLocalState();
        // Looked up from the item on every event rather than kept from the start, so it follows
        // the item after earlier moves. A value of -1 blocks moves below.
        int from = adapter.indexOfItem(data.item);
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                adapter.startDrag(from, data.id);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // No row under the finger (a gap or outside the list) gives NO_POSITION, which
                // skips the move.
                int to = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (from != -1 && to != RecyclerView.NO_POSITION && to != from) {
                    adapter.moveItem(from, to);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                adapter.startDrag(from, -1);
                adapter.onItemDismissed(from);
                break;
            default:
                break;
        }
        return true;
    }
}
