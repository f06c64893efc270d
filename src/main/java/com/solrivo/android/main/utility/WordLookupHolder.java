/*
 * On success, casts the result to String and starts a new thread that runs MeaningLookupTask with
 * this holder, so the work runs off the callback's thread. A result that is not a String throws
 * ClassCastException before any thread starts.
 */
package com.solrivo.android.main.utility;

import com.google.android.gms.tasks.OnSuccessListener;
import com.solrivo.android.main.activity.DriveService;

import app.listener.FolderCallback;

class WordLookupHolder implements OnSuccessListener {
    final DriveService tasks;
    final FolderCallback callback;

    WordLookupHolder(DriveService tasks, FolderCallback callback) {
        this.tasks = tasks;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        new Thread(new MeaningLookupTask(this, (String) result)).start();
    }

}
