/*
 * Shows the backup files in one Dropbox folder and lets the user download one, which returns its
 * local path to the calling activity, or delete one from the folder. Each action shows a spinner
 * that cannot be cancelled and then starts an AsyncTask with the client from DropboxClientFactory.
 * The task's callback runs on the main thread, dismisses the spinner, and then updates the
 * adapter, finishes with a result, or shows a toast. The template ad helper is created, resumed
 * and destroyed along with the activity.
 */
package com.solrivo.android.main.dropbox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dropbox.core.v2.files.FileMetadata;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivityBackupListBase;
import com.solrivo.android.main.utility.Util;

import ads.TemplateAdHelper;
import app.model.ConfigStatRecord;
import app.model.StatRecord;
import cloud.DropboxClientFactory;
import tasks.Callback;

import java.io.File;
import java.util.ArrayList;

public class ActivityBackupListDropBox extends ActivityBackupListBase {

    /**
     * The Dropbox folder to list, read from the "FilesActivity_Path" extra. In the Dropbox API the
     * empty string means the root folder, so a missing extra lists the root.
     */
    private String filesPath;
    private TemplateAdHelper templateAdapter;

    public static final int defaultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);

        filesPath = getIntent().getStringExtra("FilesActivity_Path");
        if (filesPath == null) {
            filesPath = "";
        }

        // The path is set before super.onCreate, so a loadFolder call made during base-class
        // creation already sees it.
        super.onCreate(savedInstanceState);

        // Created after super.onCreate because findViewById can only find the container once a
        // content view has been set.
        templateAdapter = new TemplateAdHelper(this, null, (ViewGroup)findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy() {
        if (templateAdapter != null) {
            templateAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An ad failure is only logged, so it never stops the activity from resuming.
        try {
            templateAdapter.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the remote file behind the list item at position, then removes that item from the
     * adapter. An item that is not a ConfigStatRecord is ignored, and no spinner is shown.
     */
    private void deleteBackup(final int position) {
        StatRecord s = adapter.getItem(position);

        if (!(s instanceof ConfigStatRecord)) {
            return;
        }

        ConfigStatRecord stat = (ConfigStatRecord)s;
        // The record's config holds the Dropbox FileMetadata that the delete task needs.
        final FileMetadata metadata = (FileMetadata) stat.getConfig();

        final ProgressDialog dialog = Util.createProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("Deleting");
        dialog.show();

        final Callback downloadFileTaskCallback = new Callback() {

            @Override
            public void onError(Exception e) {
                try {
                    dialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The item stays in the list after a failure, so the user can try again.
                Util.showToast(ActivityBackupListDropBox.this, "Backup file can not be deleted, please try again", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(File result) {
                try {
                    dialog.dismiss();

                    // Uses the position captured at click time; the list is not reloaded from
                    // Dropbox.
                    adapter.removeItem(position);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };

        // FileTransferTask deletes the file and reports success with a null File.
        new FileTransferTask(DropboxClientFactory.getClient(), downloadFileTaskCallback).execute(metadata);
    }

    private void downloadBackup(final FileMetadata metadata) {

        final ProgressDialog dialog = Util.createProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("Downloading");
        dialog.show();

        final Callback downloadFileTaskCallback = new Callback() {

            @Override
            public void onError(Exception e) {
                try {
                    dialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // The exception's own text follows the prefix directly, e.g. "An error has
                // occurred:" immediately followed by the message.
                Util.showToast(ActivityBackupListDropBox.this, new StringBuilder().append("An error has occurred:").append(e.getMessage()).toString(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(File result) {
                try {
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null result leaves the activity open and shows no message.
                if (result != null) {
                    selectAndExit(result.getAbsolutePath());
                }
            }
        };

        new DownloadFileTask(ActivityBackupListDropBox.this, DropboxClientFactory.getClient(), downloadFileTaskCallback).execute(metadata);
    }

    // Hands the downloaded file's path back to the caller and closes the list
    private void selectAndExit(String path) {
        Intent intent = new Intent();
        // The caller reads the absolute local path under the key "path".
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDownloadClick(View v) {
        try {

            // The row view's tag holds the item's adapter position.
            StatRecord s = adapter.getItem((Integer) v.getTag());
            ConfigStatRecord stat = (ConfigStatRecord)s;
            FileMetadata metadata = (FileMetadata)stat.getConfig();

            downloadBackup(metadata);

        } catch (ClassCastException e) {
            // If the record or its config has another type, the error is logged here and nothing
            // is downloaded.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRemoveBackupClick(final View v) {
        deleteBackup((Integer) v.getTag());
    }

    /**
     * Lists filesPath through FolderLoadTask and replaces the adapter's items with the result. On
     * error the current items stay and a generic toast is shown.
     */
    @Override
    protected void loadFolder() {
        final ProgressDialog dialog = Util.createProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("Loading");
        dialog.show();

        final FolderLoadTask.LoadCallback callback = new FolderLoadTask.LoadCallback() {

            @Override
            public void onError(Exception e) {
                try {
                    dialog.dismiss();
                } catch (Exception e1) {
                }

                Util.showToast(ActivityBackupListDropBox.this, "An error has occurred", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ArrayList<StatRecord> list) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Replaces the items with the listed entries, even when the list is empty.
                adapter.setItems(list);
            }
        };

        new FolderLoadTask(DropboxClientFactory.getClient(), callback).execute(filesPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
