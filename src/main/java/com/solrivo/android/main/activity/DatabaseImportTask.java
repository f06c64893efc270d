/*
 * Prepares the app's database on a worker thread. It creates the database folder, restores a
 * bundled zip asset through copyAssetZip and opens the database. If a "words" table exists and
 * tryLoadData returns false, it then runs a chain of upgrade, index, import and load steps. It
 * finishes by posting UI work that dismisses the dialog and queues a DatabaseRefreshTask. If the
 * words table is missing, it deletes the database file, clears the reference and hands the dialog
 * to dismissAndRefresh.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;

import com.solrivo.android.main.utility.Util;

import database.WordDatabase;

import java.io.File;

class DatabaseImportTask implements Runnable {

    final DBhandlerActivityActivity activity;
    final Dialog dialog;

    DatabaseImportTask(DBhandlerActivityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Flag that becomes 1 only when copyAssetZip returns true without throwing; it stays 0
        // when the folder can neither be found nor created.
        int zipRestored = 0;
        File file = new File(com.solrivo.android.main.utility.Defaults.getDatabasePath(activity));
        file = file.getParentFile();
        if (file.exists() || file.mkdirs()) {
            try {
                if (activity.copyAssetZip("font")) {
                    zipRestored = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On a failed restore, dismissAndRefresh is called here with null and then again with
            // the dialog in the final else branch.
            if (zipRestored == 0) activity.dismissAndRefresh(null);
        }
        if (zipRestored != 0) {
            activity.loadDatabase();
            // A database without a "words" table is treated as unusable and discarded in the else
            // branch below.
            if (activity.database != null && Util.tableExists(activity.database, "words")) {
                activity.destroyed = false;
                // The upgrade and import chain runs only when tryLoadData returns false; otherwise
                // control goes straight to the UI callback.
                if (!activity.tryLoadData()) {
                    Util.upgradeUserWords(activity, activity.database);
                    WordDatabase wordDatabase = activity.database;
                    try {
                        // b_only is built once, from each distinct meaning in the second and words
                        // tables; DISTINCT and the primary key on word keep each meaning to one
                        // row.
                        if (!Util.tableExists(wordDatabase, "b_only")) {
                            wordDatabase.beginTransaction();
                            wordDatabase.execSQL("create table if not exists b_only(word TEXT PRIMARY KEY)");
                            wordDatabase.execSQL("INSERT INTO b_only ( word ) SELECT DISTINCT w FROM ( SELECT meaning AS w FROM second UNION SELECT meaning AS w FROM words)");
                            wordDatabase.endTransaction();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This call closes a transaction left open if the block above threw before its
                    // own endTransaction; any exception from this call is ignored.
                    try {
                        wordDatabase.endTransaction();
                    } catch (Exception e) {
                    }
                    // Each following step has its own try, so a failing index, import or load step
                    // is logged and the later steps still run.
                    try {
                        Util.createIndexes(activity.database);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Util.importDirectory(activity, activity.database, new File(com.solrivo.android.main.utility.Defaults.getImportDirectoryPath(activity)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Util.importLegacyData(activity, activity.database);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // applyDefaults is not guarded, so an exception here ends run before the UI
                    // callback is posted.
                    com.solrivo.android.main.utility.AppSettingsInitializer.applyDefaults(activity);
                    try {
                        Util.loadWordEntry(activity, activity.database);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Util.loadSettings(activity, activity.database);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Util.getRandomQuestion(activity.database, null, 0, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Util.loadDailyEntry(activity, activity.database);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // On the UI thread it stores 16 under "a43" and dismisses the dialog, ignoring
                // errors if it is already gone. It then reopens the database and queues a
                // DatabaseRefreshTask only if that succeeded.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        com.solrivo.android.main.utility.PreferenceStore.putInt(activity, "a43", 16);
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        Util.onDataPrepared(activity);
                        activity.loadDatabase();
                        if (activity.database != null) {
                            activity.runOnUiThread(new DatabaseRefreshTask(activity));
                        }
                    }
                });
            } else {
                // The database is closed before its file is deleted, and the null field afterwards
                // marks that no database is loaded.
                if (activity.database != null) activity.database.close();
                new File(com.solrivo.android.main.utility.Defaults.getDatabasePath(activity)).delete();
                activity.database = null;
                activity.dismissAndRefresh(dialog);
            }
        } else {
            // With no restored zip, the database is never opened; destroyed is cleared and the
            // dialog is passed to dismissAndRefresh.
            activity.destroyed = false;
            activity.dismissAndRefresh(dialog);
        }
    }
}
