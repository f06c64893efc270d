/*
 * Shows a long toast with the given message, closes the word-matching activity's progress dialog
 * if one is open, and finishes the activity.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

class DialogDismissTask implements Runnable {
    private ActivityWordMatching activity;
    private String message;

    DialogDismissTask(ActivityWordMatching activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Util.showToast(activity, message, Toast.LENGTH_LONG);

        // Any exception from dismiss is swallowed so that finish still runs; the field is nulled
        // so a later call skips the dismiss.
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        } catch (Exception e) {
        }
        activity.finish();
    }
}
