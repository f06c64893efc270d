package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

import k5.FolderCallback;
import t3.DriveBackupFile;

class UploadStartListener implements FolderCallback {
    private ActivityBackupRestore activity;

    UploadStartListener(ActivityBackupRestore activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderReady(DriveBackupFile dir) {
        activity.runOnUiThread(new ProgressDialogShower(activity, "Uploading..."));
        Util.uploadToDrive(activity.driveHelper, activity, dir, activity.backupWorker.collectFiles(),
                new RestoreDoneListener(activity));
    }
}
