package com.solrivo.android.main.dropbox;

import android.os.AsyncTask;

import com.solrivo.android.main.utility.Util;

import api.DropboxClient;
import errors.CloudException;
import app.model.ConfigStatRecord;
import app.model.StatRecord;
import storage.FileEntry;
import storage.FileMetadata;
import storage.FolderMetadata;

import java.util.ArrayList;

class FolderLoadTask extends AsyncTask<String, Void, FolderMetadata> {

    private final DropboxClient client;
    private final LoadCallback callback;

    private Exception error;

    public FolderLoadTask(DropboxClient client, LoadCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected FolderMetadata doInBackground(String... args) {
        try {

            if (client != null) {
                return client.files().listFolder(args[0]);
            }

        } catch (CloudException e) {
            error = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(FolderMetadata folder) {
        super.onPostExecute(folder);

        if (error != null) {

            callback.onError(error);

        } else {

            ArrayList<StatRecord> list = new ArrayList<StatRecord>();

            if (folder != null) {

                for (FileEntry pE : folder.getEntries()) {

                    String name = pE.getName();

                    ConfigStatRecord configStatRecord = new ConfigStatRecord(pE);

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

    public static interface LoadCallback {
        void onSuccess(ArrayList<StatRecord> result);
        void onError(Exception e);
    }
}
