/*
 * Decides whether the word database can be loaded straight away or must first be imported. With no
 * "updated" intent flag and Util reporting the database ready, it loads on the calling thread and
 * posts a refresh to the UI thread. Otherwise, on the UI thread, it locks the orientation, shows a
 * progress dialog and starts a background import thread that is handed that dialog.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.solrivo.android.main.utility.Util;

class StoragePermissionTask implements Runnable {

    final DBhandlerActivityActivity activity;

    StoragePermissionTask(DBhandlerActivityActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        // A missing "updated" extra counts as false, so a normal launch with ready data takes the
        // fast path.
        if (!activity.getIntent().getBooleanExtra("updated", false) && Util.isDatabaseReady(activity)) {
            activity.loadDatabase();
            // The refresh is posted only if loadDatabase left a database in place; otherwise this
            // branch does nothing more.
            if (activity.database != null) {
                activity.runOnUiThread(new DatabaseRefreshTask(activity));
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.destroyed = true;
                    // Keep the current screen orientation while the data is being prepared
                    try {
                        // A current orientation that matches none of these branches leaves the
                        // requested orientation as it was.
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (activity.getResources().getConfiguration().orientation == 8) {
                            activity.setRequestedOrientation(8);
                        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String message = "Loading of word database is ongoing";
                    // The same flag as the first check selects the message, so a user who reaches
                    // this branch after an app update sees the update wording.
                    if (activity.getIntent().getBooleanExtra("updated", false)) {
                        message = "Loading updated data for app update";
                    }
                    AlertDialog dialog = Util.showProgressDialog(activity, "Preparing Data...", message);
                    // The import runs off the UI thread so the dialog can stay on screen, and it
                    // receives the dialog it was started with.
                    new Thread(new DatabaseImportTask(activity, dialog)).start();
                }
            });
        }
    }
}
