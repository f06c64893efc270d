/*
 * Fetches Drive file metadata for a word through the holder's tasks, then posts the result to the
 * holder's callback on the main looper. The lookup runs on whatever thread calls run(), while the
 * callback always runs on the main thread.
 */
package com.solrivo.android.main.utility;

import android.os.Handler;
import android.os.Looper;

import com.google.api.services.drive.model.File;

class MeaningLookupTask implements Runnable {
    final WordLookupHolder holder;
    final String word;

    MeaningLookupTask(WordLookupHolder holder, String word) {
        this.holder = holder;
        this.word = word;
    }

    @Override
    public void run() {
        File file = holder.tasks.getFileMetadata(word);
        // Deliver the result on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                holder.callback.onFolderReady(file);
            }
        });
    }
}
