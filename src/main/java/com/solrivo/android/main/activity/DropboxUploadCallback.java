/*
 * Receives the result of one Dropbox backup upload for the backup activity. On error it hides
 * progress and toasts the error message. On success it deletes the local file and decrements the
 * activity's shared pending-upload counter; when that counter reaches zero, it shows a completion
 * toast and closes the progress dialog.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

import com.dropbox.core.v2.files.FileMetadata;

import cloud.DropboxUploader.TaskListener;

import java.io.File;

class DropboxUploadCallback implements TaskListener {
    private ActivityBackupRestore restore;
    private String filePath;

    DropboxUploadCallback(ActivityBackupRestore restore, String filePath) {
        this.restore = restore;
        this.filePath = filePath;
    }

    @Override
    public void onError(Exception exception) {
        restore.dismissProgress();
        Util.showToast(restore,
                "An error has occurred while uploading to dropbox:" + exception.getMessage(),
                Toast
                        .LENGTH_SHORT);
    }

    @Override
    public void onUploadComplete(FileMetadata fileMetadata) {
        restore.dismissProgress();
        try {
            // The local copy is removed once it has been uploaded; the result of delete is not
            // checked.
            new File(filePath).delete();

            // pendingCount is shared by all uploads started together. For example, with 3 uploads
            // only the third completion sees 0 and shows the final toast. onError does not
            // decrement it.
            if (--restore.pendingCount <= 0) {
                Util.showToast(restore, "Backup is uploaded successfully", Toast
                        .LENGTH_LONG);

                try {
                    if (restore.progressDialog != null) {
                        restore.progressDialog.dismiss();
                        restore.progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
