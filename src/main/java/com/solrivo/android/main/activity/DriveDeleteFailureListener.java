/*
 * Reports a failed backup-file deletion on Google Drive by posting an error toast to the backup
 * list activity's UI thread.
 */
package com.solrivo.android.main.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class DriveDeleteFailureListener implements OnFailureListener {
    private ActivityBackupListGoogleDrive drive;

    DriveDeleteFailureListener(ActivityBackupListGoogleDrive drive) {
        this.drive = drive;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The exception's details are dropped, and the user sees only this fixed message.
        drive.runOnUiThread(new ToastRunnable(drive, "Error while deleting backup file"));
    }
}
