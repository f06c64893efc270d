/*
 * Restores backup data from a local file using the activity's backup config, hides progress,
 * optionally deletes the file, and posts a success or failure message to the UI thread.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

import java.io.File;

class RestoreFileTask implements Runnable {
    private ActivityBackupRestore activity;
    private File file;
    private int deleteAfter;

    RestoreFileTask(ActivityBackupRestore activity, File file, int deleteAfter) {
        this.activity = activity;
        this.file = file;
        this.deleteAfter = deleteAfter;
    }

    @Override
    public void run() {
        boolean restore = Util.importFile(file, activity.backupConfig,
                activity);
        activity.dismissProgress();

        // Only the exact value 100 deletes the file; any other value keeps it. The deletion
        // happens whether or not the import worked.
        if (deleteAfter == 100) {
            file.delete();
        }
        if (restore) {
            activity.runOnUiThread(new RestoreMessageRunnable(activity, "Restoration done" +
                    " successfully"));
        } else {
            activity.runOnUiThread(new RestoreMessageRunnable(activity, "File you selected " +
                    "either corrupted, or has invalid data format"));
        }
    }
}
