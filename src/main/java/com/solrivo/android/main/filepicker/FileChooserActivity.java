/*
 * Lets the user browse storage and return a folder or file path. onCreate reads the extras, sets
 * which buttons show and opens the nearest existing folder. showFolder rebuilds the list for the
 * folder being shown. Clicking a folder opens it, while clicking a file or the select button calls
 * finishWith, which returns the path. A new folder, once made, is opened straight away.
 */
package com.solrivo.android.main.filepicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the folders of the phone's storage and picks a folder (extra input_folder_mode) or a
 * file, starting in the folder of extra input_start_folder; a new folder can be made there when
 * extra input_can_create_files is set. The picked path goes back in the result's extra "path".
 */
public class FileChooserActivity extends AppCompatActivity {

    private boolean folderMode;
    private File folder;
    /**
     * entries and the adapter's rows are kept index for index, so a clicked position indexes
     * entries directly.
     */
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView folderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views created next use it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);

        folderMode = getIntent().getBooleanExtra("input_folder_mode", false);
        boolean canCreate = getIntent().getBooleanExtra("input_can_create_files", false);
        setTitle(folderMode ? "Choose a folder" : "Choose a file");

        folderText = findViewById(R.id.current_folder);
        findViewById(R.id.new_folder).setVisibility(canCreate ? View.VISIBLE : View.GONE);
        findViewById(R.id.select_folder).setVisibility(folderMode ? View.VISIBLE : View.GONE);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.file_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    showFolder(file);
                } else {
                    finishWith(file);
                }
            }
        });

        String start = getIntent().getStringExtra("input_start_folder");
        // With no start extra, browsing starts at "/".
        File startFolder = new File(start == null ? "/" : start);
        // Climbs to the nearest existing folder: a start of "/sdcard/Music/song.mp3" ends at
        // "/sdcard/Music". It stops at the root even if the root is not a folder.
        while (!startFolder.isDirectory() && startFolder.getParentFile() != null) {
            startFolder = startFolder.getParentFile();
        }
        showFolder(startFolder);
    }

    /** Lists the folder: ".." for its parent, then its folders, then (choosing a file) its files. */
    void showFolder(File folder) {
        this.folder = folder;
        folderText.setText(folder.getAbsolutePath());
        entries.clear();
        adapter.clear();
        // The root has no parent, so it gets no ".." row.
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        // listFiles gives null for a folder that can't be read, which is shown as an empty list.
        File[] files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }
        // Sorted by name ignoring case; folders go in first and files after, in their own loop.
        Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (File file : files) {
            if (file.isDirectory()) {
                entries.add(file);
                adapter.add(file.getName() + "/");
            }
        }
        // In folder mode files are left out, and the shown folder is picked with the select
        // button.
        if (!folderMode) {
            for (File file : files) {
                if (file.isFile()) {
                    entries.add(file);
                    adapter.add(file.getName());
                }
            }
        }
    }

    public void onSelectFolderClick(View view) {
        finishWith(folder);
    }

    public void onNewFolderClick(View view) {
        final EditText name = new EditText(this);
        name.setSingleLine(true);
        // The typed name is trimmed before createFolder sees it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.fc_new_folder)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> createFolder(name.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void createFolder(String name) {
        File created = new File(folder, name);
        // Rejects an empty name or one containing "/". mkdir only runs when no folder of that name
        // exists yet, so an existing folder is accepted and opened.
        if (name.isEmpty() || name.contains("/") || !(created.isDirectory() || created.mkdir())) {
            Util.showToast(this, "Could not create the folder", Toast.LENGTH_LONG);
            return;
        }
        showFolder(created);
    }

    private void finishWith(File file) {
        Intent result = new Intent();
        result.putExtra("path", file.getAbsolutePath());
        // RESULT_OK is set only here; leaving any other way keeps Android's default
        // RESULT_CANCELED.
        setResult(RESULT_OK, result);
        finish();
    }
}
