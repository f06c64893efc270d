/*
 * Drives the backup-and-restore screen end to end under Robolectric, on a freshly installed
 * shipped database seeded with two History rows and one row in wn_lwp_new. No real file chooser
 * runs: each test clicks a button, takes the intent the screen started for a result, and answers
 * it with RESULT_OK and a "path" extra. Backups and restores finish in the background, so tests
 * poll the main looper until a toast or a row count appears. Row counts read straight from the
 * word database show what a restore added or left alone.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.app.DialogFragment;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.filepicker.FileChooserActivity;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import database.ShippedDatabase;
import database.WordDatabase;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Backup & Restore screen: local backups to a folder, and restores from a file or the found list. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WordDatabase database;

    @Before
    public void setUp() throws Exception {
        // The shipped database must be installed before it is opened. The storage grant stops the
        // screen from opening with a permission prompt. Later assertions depend on these exact
        // rows: 2 in wn_history_new and 1 in wn_lwp_new.
        ShippedDatabase.install(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        database = Util.openWordDatabase(app);
        Util.insertWordRecord("wn_history_new", "good", "yaxşı", 1000, database);
        Util.insertWordRecord("wn_history_new", "book", "kitab", 2000, database);
        Util.insertWordRecord("wn_lwp_new", "bad", "pis", 3000, database);
    }

    /**
     * Each round drains the main looper first, so results that background work posted back get
     * handled before the condition is checked. 500 rounds with 20 ms sleeps allow roughly 10
     * seconds before the test fails. CloudBackupTest imports this helper.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static void waitForToast(String text) throws Exception {
        // Only the most recent toast is compared, so a matching toast followed by any other toast
        // is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private int count(String table) {
        // The table name is concatenated into the SQL, so callers pass only the fixed table names
        // used in these tests.
        try (Cursor cursor = database.rawQuery("select count(*) from " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private ActivityBackupRestore open() {
        // setup() runs create, start and resume. The idle afterwards runs whatever the screen
        // posted while starting, before the test touches any views.
        ActivityBackupRestore activity = Robolectric.buildActivity(ActivityBackupRestore.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the checkbox's parent view rather than the box itself. Each call is one more click,
     * so the outcome depends on the box's state at that moment.
     */
    private static void toggle(ActivityBackupRestore activity, int checkbox) {
        ((View) activity.findViewById(checkbox).getParent()).performClick();
    }

    /** Backs History and Favorite up into the folder, through the screen. */
    private File backUp(ActivityBackupRestore activity, File folder) throws Exception {
        // The click only starts the chooser for a result. The test replies with the same "path"
        // extra that FileChooserActivity returns, as checked in
        // theFileChooserPicksAFolderAndCreatesOne.
        activity.findViewById(R.id.phone_backup).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().putExtra("path", folder.getPath()));
        // After these three toggles only History and Favorite are included, which is exactly what
        // the awaited toast names.
        toggle(activity, R.id.cb_log);
        toggle(activity, R.id.cb_user_added);
        toggle(activity, R.id.cb_preference);
        activity.findViewById(R.id.execute_backup).performClick();
        waitForToast("History, Favorite backup done successfully");
        return folder;
    }

    private static File fileEndingWith(File folder, String extension) {
        // Returns the first match in listFiles order, which is not sorted, so each folder is
        // expected to hold one file per extension.
        for (File file : folder.listFiles()) if (file.getName().endsWith(extension)) return file;
        throw new AssertionError("no " + extension + " file in " + folder);
    }

    /**
     * Depth-first search of the view tree. It returns the first EditText it finds, or null when
     * the subtree has none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theFileChooserPicksAFolderAndCreatesOne() throws Exception {
        File start = Files.createTempDirectory("chooser").toFile();
        // input_folder_mode and input_can_create_files put the chooser into folder picking with a
        // new-folder action, starting in the empty temp folder.
        Intent intent = new Intent(app, FileChooserActivity.class).putExtra("input_folder_mode", true)
                .putExtra("input_can_create_files", true).putExtra("input_start_folder", start.getPath());
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, intent).setup().get();
        chooser.findViewById(R.id.new_folder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findEditText(dialog.getWindow().getDecorView())).setText("backups");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The folder is created and the listing refreshed through posted work, so the looper is
        // drained before select_folder is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.select_folder).performClick();
        assertEquals(new File(start, "backups").getPath(), shadowOf(chooser).getResultIntent().getStringExtra("path"));
        assertTrue(new File(start, "backups").isDirectory());
    }

    @Test
    public void withoutTheStoragePermissionTheScreenAsksForItAndAnAllowLetsTheBackupRun() throws Exception {
        String read = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        // Checks that the manifest declares the permission, so denying it at runtime is a real
        // case for the screen to handle.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(read));
        shadowOf(app).denyPermissions(read);
        ActivityBackupRestore activity = open();
        // The screen first shows its own material dialog explaining the request. Clicking its
        // positive action is what leads to the system request checked next.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) ((DialogFragment) fragment).getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(read));
        shadowOf(app).grantPermissions(read);
        // The permission is granted in the shadow before the callback is delivered, so any later
        // permission checks pass. The callback reports two grants.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // backUp waits for the success toast, so reaching this line proves the backup ran after
        // the grant.
        backUp(activity, Files.createTempDirectory("backup").toFile());
    }

    @Test
    public void theChosenTablesAreBackedUpToThePickedFolder() throws Exception {
        File folder = Files.createTempDirectory("backup").toFile();
        backUp(open(), folder);
        // Preference k61 is expected to hold the last folder picked for backups.
        assertEquals(folder.getPath(), PreferenceStore.getString(app, "k61", null));
        assertEquals(2, folder.list().length);
        String history = new String(Files.readAllBytes(fileEndingWith(folder, ".hst").toPath()), "UTF-8");
        assertTrue(history.contains("\"word\":\"good\"") && history.contains("\"word\":\"book\""));
        // setUp seeds one wn_lwp_new row, and the Favorite file's name starts with Favorite_1_.
        assertTrue(fileEndingWith(folder, ".fvt").getName().startsWith("Favorite_1_"));
    }

    @Test
    public void aPickedBackupFileRestoresItsRows() throws Exception {
        ActivityBackupRestore activity = open();
        File backup = fileEndingWith(backUp(activity, Files.createTempDirectory("backup").toFile()), ".hst");
        // History is emptied after the backup, so a count of 2 afterwards can only come from the
        // restore.
        database.execute("delete from wn_history_new");

        activity.findViewById(R.id.restore_from_phone).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The default passed here is true, so this passes only if the screen explicitly set
        // input_folder_mode to false, meaning the chooser picks a file rather than a folder.
        assertFalse(chooser.getBooleanExtra("input_folder_mode", true));
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().putExtra("path", backup.getPath()));
        waitForToast("Restoration done successfully");
        assertEquals(2, count("wn_history_new"));
    }

    @Test
    public void theListOfFoundBackupsRestoresThePickedOne() throws Exception {
        ActivityBackupRestore activity = open();
        // Backing up into the default local backup path puts the files where scanLocalBackups
        // looks for them.
        File folder = new File(Defaults.getLocalBackupPath(app));
        folder.mkdirs();
        backUp(activity, folder);
        database.execute("delete from wn_lwp_new");
        activity.scanLocalBackups();
        // count_backup starts the found-backups list for a result. The same intent builds the list
        // activity, so it sees the screen's extras.
        activity.findViewById(R.id.count_backup).performClick();
        Intent listIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityBackupListSD list = Robolectric.buildActivity(ActivityBackupListSD.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.backup_list);
        // The RecyclerView is measured and laid out by hand at a fixed size so that it creates its
        // row views. Only rows that fit in 2000 pixels are visible to the loop.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        int favorite = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            String name = ((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.backup_name)).getText().toString();
            if (name.startsWith("Favorite")) favorite = i;
        }
        rows.getChildAt(favorite).findViewById(R.id.btn_restore).performClick();
        // The list's restore button sets its result intent. Passing that intent back under the
        // list's own request stands in for the activity returning.
        Intent picked = shadowOf(list).getResultIntent();
        shadowOf(activity).receiveResult(listIntent, android.app.Activity.RESULT_OK, picked);
        waitForToast("Restoration done successfully");
        assertEquals(1, count("wn_lwp_new"));
    }

    @Test
    public void aFileThatIsNoBackupIsRefused() throws Exception {
        ActivityBackupRestore activity = open();
        File text = File.createTempFile("notes", ".txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("shopping list\nmilk\n");
        }
        // Delivers request code 102 straight to onActivityResult without going through the
        // chooser. The file is plain text with no backup header.
        activity.onActivityResult(102, android.app.Activity.RESULT_OK, new Intent().putExtra("path", text.getPath()));
        waitForToast("File you selected either corrupted, or has invalid data format");
        // History still holds its 2 seeded rows, so the refused file neither added nor removed
        // anything.
        assertEquals(2, count("wn_history_new"));
    }

    @Test
    public void wifiOnlyAndAutoBackupTogglesAreStoredAndRunTheService() throws Exception {
        ActivityBackupRestore activity = open();
        activity.onMenuItemClick(new RoboMenuItem(R.id.wifi_upload));
        // The default passed is true, so reading false proves the menu click stored false under
        // k63.
        assertFalse(PreferenceStore.getBoolean(app, "k63", true));

        toggle(activity, R.id.cb_auto_backup_sdcard);
        assertTrue(PreferenceStore.getBoolean(app, "b5", false));
        // Turning on auto backup stores b5 as true and also starts DictionaryService.
        assertEquals(DictionaryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.auto_backup_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.rey.material.app.DialogFragment choice = null;
        // If several material DialogFragments are attached, the loop keeps the last one found.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.rey.material.app.DialogFragment) choice = (com.rey.material.app.DialogFragment) fragment;
        }
        // The choice dialog's builder is a private field mBuilder, read by reflection. Calling it
        // directly selects index 1 and confirms without any layout or clicks.
        com.rey.material.app.SimpleDialog.Builder builder = org.robolectric.util.ReflectionHelpers.getField(choice, "mBuilder");
        builder.onSelectionChanged(1, true);
        builder.onPositiveActionClicked(choice);
        assertEquals(1, PreferenceStore.getInt(app, "b49", 0));
    }

    @Test
    public void aRestoreAddsOnlyTheWordsThatAreNotThereYet() throws Exception {
        // A backup is a header line naming the table and a count, followed by one JSON object per
        // row. Here "good" at 1000 matches a seeded row and "new" does not, so the count goes from
        // 2 to 3.
        String backup = "{\"table\":\"wn_history_new\",\"name\":\"History\",\"count\":2}\n"
                + "{\"word\":\"good\",\"b_meaning\":\"yaxşı\",\"ins_time\":1000}\n"
                + "{\"word\":\"new\",\"b_meaning\":\"yeni\",\"ins_time\":5000}\n";
        assertTrue(Util.importBackupReader(new java.io.ByteArrayInputStream(backup.getBytes("UTF-8")), database, app));
        assertEquals(3, count("wn_history_new"));

        // A header naming a table other than the word tables is refused: importBackupReader
        // returns false and history stays at 3.
        String wrongTable = "{\"table\":\"sqlite_master\",\"name\":\"History\",\"count\":1}\n{\"word\":\"x\"}\n";
        assertFalse(Util.importBackupReader(new java.io.ByteArrayInputStream(wrongTable.getBytes("UTF-8")), database, app));
        assertEquals(3, count("wn_history_new"));
    }
}
