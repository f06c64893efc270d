/*
 * Runnable that backs up the activity's database with Util.backupToFolder, so the backup can be
 * posted to a thread or handler.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

class FullVersionTask implements Runnable {

    final DBhandlerActivityActivity activity;

    FullVersionTask(DBhandlerActivityActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        Util.backupToFolder(activity, activity.getDatabase());
    }
}
