package com.solrivo.android.main.utility;

import java.io.File;

import dropbox.DropboxUploader;
import files.FileMetadata;

class DeleteFileListener implements DropboxUploader.TaskListener {
    final String path;

    DeleteFileListener(String path) {
        this.path = path;
    }

    @Override
    public void onSuccess(FileMetadata result) {
        new File(path).delete();
    }

    @Override
    public void onFailure(Exception e) {

    }
}
