package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

/**
 * Tells the user, on the main thread, how a backup or a restore went.
 */
class RestoreMessageRunnable implements Runnable {
    private final ActivityBackupRestore activity;
    private final String message;

    RestoreMessageRunnable(ActivityBackupRestore activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Util.showToast(activity, message, Toast.LENGTH_LONG);
    }
}
