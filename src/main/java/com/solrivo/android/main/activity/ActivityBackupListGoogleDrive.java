/*
 * Lists the backups kept in the app's Google Drive folder and acts on a row's Restore and Delete
 * buttons. Opening the list only starts the Drive connection, and the rows follow from
 * onDriveConnected once it is made. A failed sign-in closes the screen. Restore runs on its own
 * thread behind a spinner, and Delete goes through the Drive client's asynchronous call.
 */
package com.solrivo.android.main.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

import app.model.ResultStatRecord;
import app.model.StatRecord;

/**
 * The backups in the app's Google Drive folder (started for request 100 by the Backup & Restore
 * screen): signs in if needed, lists them, restores one itself and deletes one.
 */
public class ActivityBackupListGoogleDrive extends GDriveTestActivity {
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate because the base onCreate inflates the list's
        // layout, and the views it builds take the theme in force at that moment.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadFolder() {
        connectDrive();
    }

    @Override
    protected void onDriveConnected() {
        // One callback class serves both outcomes: mode 0 is handed the success result and mode 1
        // the failure.
        driveClient.getAboutAsync()
                .addOnSuccessListener(new DriveBackupListCallback(this, 0))
                .addOnFailureListener(new DriveBackupListCallback(this, 1));
    }

    @Override
    protected void onDriveDisconnected() {
        Util.showToast(this, "Sign in to Google Drive to see its backups", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    protected void onDownloadClick(View v) {
        StatRecord s = adapter.getItem((Integer) v.getTag());
        // Only a ResultStatRecord carries the Drive file that restore and delete need, so a tap on
        // any other kind of row does nothing.
        if (!(s instanceof ResultStatRecord)) {
            return;
        }

        progressDialog = Util.createProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Restoring...");
        progressDialog.show();

        // The restore work runs off the main thread, and the field keeps the dialog reachable
        // after this method returns.
        new Thread(new DriveRestoreTask(this, ((ResultStatRecord) s).getResult())).start();
    }

    public void onRemoveBackupClick(View v) {
        int position = (Integer) v.getTag();
        StatRecord s = adapter.getItem(position);
        if (!(s instanceof ResultStatRecord)) {
            return;
        }

        // The row's position goes to the success listener along with the activity, read from the
        // button's tag set in onBindViewHolder.
        driveClient.deleteFileAsync(((ResultStatRecord) s).getResult())
                .addOnSuccessListener(new DriveDeleteSuccessListener(this, position))
                .addOnFailureListener(new DriveDeleteFailureListener(this));
    }
}
