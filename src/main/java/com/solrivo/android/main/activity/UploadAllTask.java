/*
 * Uploads the selected backups. Once the selection check passes, it shows a progress dialog,
 * upgrades user words in the backup config, backs up each entry, and sends entries that report
 * state 2 to Dropbox under /Backup.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;

import app.model.CursorResult;

import java.util.List;

class UploadAllTask implements Runnable {
    private ActivityBackupRestore activity;

    UploadAllTask(ActivityBackupRestore activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When collectBackupSelection returns false, nothing is shown, backed up or uploaded.
        if (!ActivityBackupRestore.collectBackupSelection(activity, Defaults.getBackupPath(activity)))
            return;

        activity.runOnUiThread(new ProgressDialogShower(activity, "Uploading.."));
        Util.upgradeUserWords(activity, activity.backupConfig);

        List<CursorResult> cursorAndFiles = activity.backupWorker.getEntries();
        for (int i = 0; i < cursorAndFiles.size(); i++) {
            int state = activity.backupItem(cursorAndFiles.get(i));
            // Entries with any state other than 2 are not sent to Dropbox.
            if (state == 2) {
                ActivityBackupRestore.runDropboxTask(activity,
                        cursorAndFiles.get(i).getFile().getAbsolutePath(), "/Backup");
            }
        }
        // When no upload is pending, progress is closed here; otherwise DropboxUploadCallback
        // closes the dialog once the count reaches zero.
        if (activity.pendingCount <= 0) {
            activity.dismissProgress();
        }
    }
}
