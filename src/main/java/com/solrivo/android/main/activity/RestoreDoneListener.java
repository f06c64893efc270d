/*
 * Forwards an adapter change to ActivityBackupRestore.onItemBackedUp for its activity;
 * UploadStartListener hands it to Util.uploadToDrive as the upload callback.
 */
package com.solrivo.android.main.activity;

import app.listener.AdapterChangeListener;

class RestoreDoneListener implements AdapterChangeListener {
    private ActivityBackupRestore activity;

    RestoreDoneListener(ActivityBackupRestore activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        ActivityBackupRestore.onItemBackedUp(activity);
    }
}
