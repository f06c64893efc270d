/*
 * Refreshes a whole CategoryAdapter; CategoryCountLoader runs it on the UI thread once the counts
 * are loaded.
 */
package app.adapter;

class NotifyChangedRunnable implements Runnable {
    final CategoryAdapter adapter;

    NotifyChangedRunnable(CategoryAdapter categoryAdapter) {
        this.adapter = categoryAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
