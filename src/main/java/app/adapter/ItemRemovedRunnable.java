/*
 * Posted by HistoryAdapter.deleteItem to announce a removed row. It then rebinds the rows from
 * that position onward, so their position tags are updated.
 */
package app.adapter;

class ItemRemovedRunnable implements Runnable {
    final HistoryAdapter adapter;
    final int position;

    ItemRemovedRunnable(HistoryAdapter historyAdapter, int i) {
        this.adapter = historyAdapter;
        this.position = i;
    }

    @Override
    public void run() {
        this.adapter.notifyItemRemoved(this.position);
        this.adapter.notifyItemRangeChanged(this.position, this.adapter.items.size() + 1);
    }
}
