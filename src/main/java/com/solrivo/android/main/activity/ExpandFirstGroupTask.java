/*
 * Loads the children of group 0 in the calling thread, then switches to the UI thread to expand
 * that group of the quotes list and refresh the adapter.
 */
package com.solrivo.android.main.activity;

class ExpandFirstGroupTask implements Runnable {
    private QuotesActivity activity;

    ExpandFirstGroupTask(QuotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.loadChildren(0);
        // Expansion is posted only after loadChildren returns, so the group opens with its
        // children loaded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.list.expandGroup(0);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
