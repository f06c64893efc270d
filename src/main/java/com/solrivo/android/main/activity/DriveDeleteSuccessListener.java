/*
 * After a successful Drive deletion, removes the row at the stored position from the backup list
 * adapter and shows a success toast on the UI thread.
 */
package com.solrivo.android.main.activity;

import com.google.android.gms.tasks.OnSuccessListener;

class DriveDeleteSuccessListener implements OnSuccessListener {
    private ActivityBackupListGoogleDrive drive;

    /**
     * Adapter index of the deleted backup, fixed when the listener is created.
     */
    int position;

    DriveDeleteSuccessListener(ActivityBackupListGoogleDrive drive, int position) {
        this.drive = drive;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        drive.adapter.removeItem(position);
        drive.runOnUiThread(new ToastRunnable(drive, "Backup file deleted successfully"));
    }
}
