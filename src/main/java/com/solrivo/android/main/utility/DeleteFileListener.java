/*
 * Upload callback that deletes the local file at the stored path once the upload completes; on
 * error the file is left in place.
 */
package com.solrivo.android.main.utility;

import com.dropbox.core.v2.files.FileMetadata;

import java.io.File;

import cloud.DropboxUploader;

class DeleteFileListener implements DropboxUploader.TaskListener {
    final String path;

    DeleteFileListener(String path) {
        this.path = path;
    }

    @Override
    public void onUploadComplete(FileMetadata result) {
        new File(path).delete();
    }

    @Override
    public void onError(Exception e) {

    }
}
