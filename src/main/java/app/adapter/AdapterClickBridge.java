/*
 * Holds the adapter that a DraggableViewHolder's long click reaches by casting its callback to
 * this class.
 */
package app.adapter;

class AdapterClickBridge implements BaseDraggableAdapter.DraggableViewHolder.DraggableLongClickListener {

    final BaseDraggableAdapter adapter;

    AdapterClickBridge(BaseDraggableAdapter baseDraggableAdapter) {
        this.adapter = baseDraggableAdapter;
    }
}
