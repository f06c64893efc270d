/*
 * Deletes one Dropbox file off the main thread and reports the outcome. doInBackground deletes by
 * the lower-case path and keeps any DbxException. onPostExecute then runs on the main thread and
 * calls onError with that exception or onSuccess with a null File.
 */
package com.solrivo.android.main.dropbox;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;

import tasks.Callback;

import java.io.File;

class FileTransferTask extends AsyncTask<FileMetadata, Void, File> {

    final DbxClientV2 client;
    private final Callback callback;

    /**
     * Set in the background and read in onPostExecute.
     */
    Exception error;

    FileTransferTask(DbxClientV2 client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(FileMetadata... files) {
        try {
            // Only the first metadata is used.
            FileMetadata metadata = files[0];
            // Deleting the remote file produces no local file, so the result stays null
            client.files().delete(metadata.getPathLower());
        } catch (DbxException e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);

        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(result);
        }
    }

}
