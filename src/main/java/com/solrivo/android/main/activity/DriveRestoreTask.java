package com.solrivo.android.main.activity;

import android.database.sqlite.SQLiteDatabase;

import com.solrivo.android.main.utility.Util;

import java.io.InputStream;

import t3.DriveBackupFile;

class DriveRestoreTask implements Runnable {
    final DriveBackupFile backup;
    private ActivityBackupListGoogleDrive drive;

    DriveRestoreTask(ActivityBackupListGoogleDrive drive, DriveBackupFile backup) {
        this.drive = drive;
        this.backup = backup;
    }

    @Override
    public void run() {
        InputStream stream = drive.driveHelper.openFile(backup.getId());
        SQLiteDatabase database = Util.openWordDatabase(drive);
        final boolean result = Util.importBackupReader(stream, database, drive);

        if (result) {
            // show success message
            drive.runOnUiThread(new ToastRunnable(drive, "Restoration done successfully"));
            drive.runOnUiThread(new DriveDismissDialogTask(drive));
        } else {
            // show error message
            drive.runOnUiThread(new ToastRunnable(drive, "Error while reading from the file"));
            drive.runOnUiThread(new DriveDismissDialogTask(drive));
        }
    }


}
