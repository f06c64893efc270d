package app.adapter;

/**
 * Takes a word deleted from a saved-word list (log, history) out of the list: its adapter
 * position.
 */
class RemoveItemTask2 implements Runnable {
    final EndlessQuoteAdapter owner;
    final int position;

    RemoveItemTask2(EndlessQuoteAdapter wordOfDayHistory, int i) {
        this.owner = wordOfDayHistory;
        this.position = i;
    }

    @Override
    public void run() {
        try {
            this.owner.items.remove(this.position - 1);
        } catch (Exception e) {
            return;
        }
        this.owner.totalCount--;
        this.owner.notifyItemRemoved(this.position);
        EndlessQuoteAdapter wordOfDayHistory = this.owner;
        wordOfDayHistory.notifyItemRangeChanged(this.position, wordOfDayHistory.items.size() + 1);
    }
}
