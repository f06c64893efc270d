package com.solrivo.android.main.activity;

import c3.SuccessListener;

class DriveDeleteSuccessListener implements SuccessListener {
    private ActivityBackupListGoogleDrive drive;

    int position;

    DriveDeleteSuccessListener(ActivityBackupListGoogleDrive drive, int position) {
        this.drive = drive;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        drive.fileAdapter.removeItem(position);
        drive.runOnUiThread(new ToastRunnable(drive, "Backup file deleted successfully"));
    }
}
