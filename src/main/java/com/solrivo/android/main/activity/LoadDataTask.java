/*
 * Warns with a long toast that the data is corrupted, then calls Util.resetAndRestart with the
 * activity's database and handler, passing false as the last argument.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

class LoadDataTask implements Runnable {

    final DBhandlerActivityActivity activity;

    LoadDataTask(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Util.showToast(activity, "Data is corrupted, Trying to reset", Toast.LENGTH_LONG);
        Util.resetAndRestart(activity, activity.database, activity.handler, false);
    }
}
