/*
 * Shows the backup files whose paths arrive in the "path_list" extra. Restore returns the chosen
 * file's absolute path as the activity result and closes the screen. Delete removes the file from
 * storage and then its row.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solrivo.android.main.utility.Util;

import app.model.FileStatRecord;
import app.model.StatRecord;

import java.io.File;
import java.util.ArrayList;

/**
 * The backup files found on the phone (extra path_list): Restore hands the file's path back
 * (result extra "path"), Delete removes the file.
 */
public class ActivityBackupListSD extends ActivityBackupListBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadFolder() {
        ArrayList<StatRecord> list = new ArrayList<>();
        // If the extra is missing the list stays empty. A path that is not an existing regular
        // file is skipped, so three paths with one of them deleted give two rows.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("path_list");
        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                FileStatRecord record = new FileStatRecord(file);
                // The record's details are read from the file's name and its length in bytes.
                Util.parseBackupFileInfo(record, file.getName(), file.length());
                list.add(record);
            }
        }
        adapter.setItems(list);
    }

    @Override
    protected void onDownloadClick(View v) {
        // This cast holds because loadFolder puts only FileStatRecord items in the adapter.
        FileStatRecord record = (FileStatRecord) adapter.getItem((Integer) v.getTag());
        Intent intent = new Intent();
        intent.putExtra("path", record.getFile().getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onRemoveBackupClick(View v) {
        int position = (Integer) v.getTag();
        FileStatRecord record = (FileStatRecord) adapter.getItem(position);
        // The row is removed only once the file is really gone. A failed delete keeps the row and
        // shows a message, so the list never drifts from the files on disk.
        if (record.getFile().delete()) {
            adapter.removeItem(position);
        } else {
            Util.showToast(this, "Backup file can not be deleted, please try again", Toast.LENGTH_LONG);
        }
    }
}
