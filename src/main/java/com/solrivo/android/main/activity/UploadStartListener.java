/*
 * Once the Drive backup folder is ready, shows an uploading dialog and uploads all backup entries
 * into that folder through Util.uploadToDrive. RestoreDoneListener receives the change
 * notification.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

import com.google.api.services.drive.model.File;

import app.listener.FolderCallback;

class UploadStartListener implements FolderCallback {
    private ActivityBackupRestore activity;

    UploadStartListener(ActivityBackupRestore activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderReady(File dir) {
        activity.runOnUiThread(new ProgressDialogShower(activity, "Uploading..."));
        Util.uploadToDrive(activity.driveClient, activity, dir, activity.backupWorker.getEntries(),
                new RestoreDoneListener(activity));
    }
}
