package com.solrivo.android.main.activity;

/**
 * Tells the user, on the main thread, how a backup or a restore went.
 */
class RestoreMessageRunnable extends ToastRunnable {

    RestoreMessageRunnable(ActivityBackupRestore activity, String message) {
        super(activity, message);
    }
}
