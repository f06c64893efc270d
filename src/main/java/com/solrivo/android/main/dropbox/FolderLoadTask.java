/*
 * Lists one Dropbox folder off the main thread and turns each entry into a ConfigStatRecord
 * holding that entry, with its name and size parsed in by Util.parseBackupFileInfo. doInBackground
 * calls listFolder on the path and keeps any DbxException. onPostExecute runs on the main thread,
 * builds the records and passes them to LoadCallback.onSuccess, or passes the exception to
 * onError.
 */
package com.solrivo.android.main.dropbox;

import android.os.AsyncTask;

import com.solrivo.android.main.utility.Util;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;

import app.model.ConfigStatRecord;
import app.model.StatRecord;

import java.util.ArrayList;

class FolderLoadTask extends AsyncTask<String, Void, ListFolderResult> {

    private final DbxClientV2 client;
    private final LoadCallback callback;

    private Exception error;

    public FolderLoadTask(DbxClientV2 client, LoadCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected ListFolderResult doInBackground(String... args) {
        try {

            // With no client, null is returned with no error, so the callback gets onSuccess with
            // an empty list.
            if (client != null) {
                return client.files().listFolder(args[0]);
            }

        } catch (DbxException e) {
            error = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(ListFolderResult folder) {
        super.onPostExecute(folder);

        if (error != null) {

            callback.onError(error);

        } else {

            ArrayList<StatRecord> list = new ArrayList<StatRecord>();

            if (folder != null) {

                for (Metadata pE : folder.getEntries()) {

                    String name = pE.getName();

                    ConfigStatRecord configStatRecord = new ConfigStatRecord(pE);

                    // Entries that are not files, such as folders, keep a size of 0.
                    long size = 0;

                    if (pE instanceof FileMetadata) {
                        FileMetadata fileMetadata = (FileMetadata)pE;
                        size = fileMetadata.getSize();
                    }

                    Util.parseBackupFileInfo(configStatRecord, name, size);

                    list.add(configStatRecord);
                }
            }

            callback.onSuccess(list);
        }
    }

    /**
     * Called from onPostExecute, so on the main thread, with either the list or the error.
     */
    public static interface LoadCallback {
        void onSuccess(ArrayList<StatRecord> result);
        void onError(Exception e);
    }
}
