/*
 * Shows a spinner progress dialog with the given message and stores it in activity.progressDialog,
 * replacing any earlier reference held there.
 */
package com.solrivo.android.main.activity;

import android.app.ProgressDialog;

import com.solrivo.android.main.utility.Util;

class ProgressDialogShower implements Runnable
{
    final ActivityBackupRestore activity;
    final String message;

    ProgressDialogShower(ActivityBackupRestore activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        activity.progressDialog = Util.createProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is not cancelable, so back or an outside tap cannot close it; it stays until
        // code dismisses it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();
    }
}
