package com.solrivo.android.main.utility;

import android.os.Handler;
import android.os.Looper;

import drive.DriveBackupFile;

class MeaningLookupTask implements Runnable {
    final Util.WordLookupHolder holder;
    final String word;

    MeaningLookupTask(Util.WordLookupHolder holder, String word) {
        this.holder = holder;
        this.word = word;
    }

    @Override
    public void run() {
        DriveBackupFile file = holder.uploader.download(word);
        // Deliver the result on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                holder.listener.onResult(file);
            }
        });
    }
}
