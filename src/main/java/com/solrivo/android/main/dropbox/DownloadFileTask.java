/*
 * Downloads a Dropbox file off the main thread. doInBackground takes the first FileMetadata,
 * writes that revision into a cache file with the same name and returns the File; on failure it
 * keeps the exception in the inherited error field and returns null.
 */
package com.solrivo.android.main.dropbox;

import android.content.Context;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;

import tasks.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a Dropbox file into the app's cache folder; the callback gets the local file.
 */
class DownloadFileTask extends FileTransferTask {

    private final Context context;

    DownloadFileTask(Context context, DbxClientV2 client, Callback callback) {
        super(client, callback);
        this.context = context;
    }

    @Override
    protected File doInBackground(FileMetadata... params) {
        FileMetadata metadata = params[0];
        try {
            // Only the name is used, so an existing cache file with that name is overwritten.
            File file = new File(context.getCacheDir(), metadata.getName());

            // try-with-resources closes the stream even when the download throws.
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // Passing the revision fetches exactly the version the metadata describes.
                client.files().download(metadata.getPathLower(), metadata.getRev())
                        .download(outputStream);
            }
            return file;
        } catch (DbxException | IOException e) {
            error = e;
        }
        return null;
    }
}
