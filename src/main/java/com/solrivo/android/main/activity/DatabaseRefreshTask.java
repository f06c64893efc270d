/*
 * Runnable that calls the activity's reloadData, so a refresh can be queued through runOnUiThread
 * or a handler.
 */
package com.solrivo.android.main.activity;

class DatabaseRefreshTask implements Runnable {

    final DBhandlerActivityActivity activity;

    DatabaseRefreshTask(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadData();
    }
}
