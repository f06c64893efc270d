package com.solrivo.android.main.utility;

import com.solrivo.android.main.activity.DatabaseTasks;

import listener.SuccessListener;

import callback.FolderCallback;

class WordLookupHolder implements SuccessListener {
    final DatabaseTasks tasks;
    final FolderCallback callback;

    WordLookupHolder(DatabaseTasks tasks, FolderCallback callback) {
        this.tasks = tasks;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        new Thread(new MeaningLookupTask(this, (String) result)).start();
    }

}
