/*
 * Removes one element from a FavoritesAdapter's items list, then reports the removed adapter
 * position and a range change that covers the rows after it.
 */
package app.adapter;

class RemoveItemTask implements Runnable {

    final FavoritesAdapter owner;
    final int removeIndex;
    final int notifyIndex;

    RemoveItemTask(FavoritesAdapter owner, int removeIndex, int notifyIndex) {
        this.owner = owner;
        this.removeIndex = removeIndex;
        this.notifyIndex = notifyIndex;
    }

    @Override
    public void run() {
        try {
            owner.items.remove(removeIndex);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        owner.notifyItemRemoved(notifyIndex);
        owner.notifyItemRangeChanged(notifyIndex - 1, owner.items.size() + 1);
    }
}
