/*
 * Restores the word database from a Google Drive backup file. It opens the file as a stream by its
 * id, imports that stream into the word database, then posts a result toast and a dialog dismissal
 * to the UI thread.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

import java.io.InputStream;

import com.google.api.services.drive.model.File;

import database.WordDatabase;

class DriveRestoreTask implements Runnable {
    final File backup;
    private ActivityBackupListGoogleDrive drive;

    DriveRestoreTask(ActivityBackupListGoogleDrive drive, File backup) {
        this.drive = drive;
        this.backup = backup;
    }

    @Override
    public void run() {
        InputStream stream = drive.driveClient.openFile(backup.getId());
        WordDatabase database = Util.openWordDatabase(drive);
        // result is true only when the import succeeded, and it picks which message the user sees.
        final boolean result = Util.importBackupReader(stream, database, drive);

        // Both branches post the dismissal after the toast, so the progress dialog closes
        // whichever way the import ends.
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
