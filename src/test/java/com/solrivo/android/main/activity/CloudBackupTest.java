/*
 * Backs up to and restores from Dropbox and Google Drive through the same screen, with local
 * DropboxServer and DriveServer stubs. The stubs' URLs are stored under dropbox_host and
 * drive_root_url before any activity starts, so the app's clients talk to them. Sign-in is
 * simulated through the static values AuthActivity.result and GoogleSignIn.signInForTest, and both
 * are cleared after each test so no test inherits another's account. Uploads run in the
 * background, so tests poll with BackupTest.waitFor for a toast, a row count or files on the stub.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.BackupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.core.android.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.dropbox.ActivityBackupListDropBox;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.stubs.DriveServer;
import com.solrivo.stubs.DropboxServer;

import database.ShippedDatabase;
import database.WordDatabase;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Backup to and restore from Dropbox and Google Drive, each against its replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WordDatabase database;
    private DropboxServer dropbox;
    private DriveServer drive;

    @Before
    public void setUp() throws Exception {
        ShippedDatabase.install(app);
        // k63 is forced to false before any activity reads it.
        PreferenceStore.putBoolean(app, "k63", false);
        // Each server gets its own temp folder, and the test reads files from that folder to see
        // what was uploaded.
        dropbox = new DropboxServer(Files.createTempDirectory("dropbox").toFile()).start();
        PreferenceStore.putString(app, "dropbox_host", dropbox.getUrl());
        drive = new DriveServer(Files.createTempDirectory("drive").toFile()).start();
        PreferenceStore.putString(app, "drive_root_url", drive.getUrl());
        database = Util.openWordDatabase(app);
        // Two history rows give the uploaded History file the History_2_ prefix checked below.
        Util.insertWordRecord("wn_history_new", "good", "yaxşı", 1000, database);
        Util.insertWordRecord("wn_history_new", "book", "kitab", 2000, database);
    }

    @After
    public void tearDown() {
        dropbox.stop();
        drive.stop();
        // Resets the static sign-in state so the next test starts signed out of both services.
        GoogleSignIn.signInForTest(null);
        AuthActivity.result = null;
    }

    private int historyCount() {
        try (Cursor cursor = database.rawQuery("select count(*) from wn_history_new")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Lays a backup list out and returns the row whose name starts with the text. */
    private static View row(RecyclerView list, String name) {
        // Without a fixed measure and layout, the RecyclerView would have no child views to
        // search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.backup_name)).getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private ActivityBackupRestore open() {
        ActivityBackupRestore activity = Robolectric.buildActivity(ActivityBackupRestore.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutADropboxTokenTheAppAsksForSignInAndSendsNothing() {
        ActivityBackupRestore activity = open();
        // A null view is passed because the click handlers are called directly. With no stored
        // token, both backup and restore start AuthActivity instead.
        activity.onDropBoxClick(null);
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onRestoreFromDropboxClick(null);
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No /Backup folder on the stub means nothing was uploaded.
        assertNull(dropbox.fileFor("/Backup"));
    }

    @Test
    public void aDropboxSignInBacksTheExportsUpToBackup() throws Exception {
        // The controller is kept so the activity can be paused and resumed. That resume is when
        // the screen picks up the AuthActivity result set just after.
        ActivityController<ActivityBackupRestore> controller = Robolectric.buildActivity(ActivityBackupRestore.class).setup();
        controller.get().onDropBoxClick(null);
        AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "token").putExtra("UID", "1");
        controller.pause().resume();
        // Idles for one second of looper time so that delayed posts after the resume also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // b53 ends up holding the ACCESS_SECRET value from the auth result.
        assertEquals("token", PreferenceStore.getString(app, "b53", null));
        waitFor(() -> "Backup is uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        File folder = dropbox.fileFor("/Backup");
        assertTrue(String.join(",", folder.list()).contains("History_2_"));
    }

    @Test
    public void theDropboxListRestoresAndDeletesABackup() throws Exception {
        // A token stored under b53 in advance lets the backup start without any sign-in.
        PreferenceStore.putString(app, "b53", "token");
        ActivityBackupRestore activity = open();
        activity.onDropBoxClick(null);
        waitFor(() -> "Backup is uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        database.execute("delete from wn_history_new");
        // A stray non-backup file is added so the list has something to delete without touching
        // the History backup.
        Files.write(new File(dropbox.fileFor("/Backup"), "notes.txt").toPath(), "x".getBytes());

        activity.onRestoreFromDropboxClick(null);
        Intent listIntent = shadowOf(activity).getNextStartedActivity();
        // The Dropbox list is started without a result request and is told which folder to show
        // through FilesActivity_Path.
        assertEquals("/Backup", listIntent.getStringExtra("FilesActivity_Path"));
        ActivityBackupListDropBox list = Robolectric.buildActivity(ActivityBackupListDropBox.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.backup_list);
        int files = dropbox.fileFor("/Backup").list().length;
        // The list loads in the background. It should show every file in /Backup, the stray
        // notes.txt included.
        waitFor(() -> rows.getAdapter().getItemCount() == files);
        row(rows, "notes").findViewById(R.id.btn_delete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == files - 1);
        assertFalse(new File(dropbox.fileFor("/Backup"), "notes.txt").exists());

        row(rows, "History").findViewById(R.id.btn_restore).performClick();
        waitFor(list::isFinishing);
        // Once the list finishes after the restore click, its result is handed back to the screen,
        // which performs the restore.
        shadowOf(activity).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        waitFor(() -> historyCount() == 2);
    }

    private static void answerSignIn(Activity activity) {
        // Takes the next activity the screen started for a result and checks that it is the Google
        // sign-in hub. The hub is only created, and its result code and intent are passed back.
        // That outcome depends on the account set through signInForTest. The final idle lets the
        // screen handle the result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).create().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutGoogleSignInNothingReachesDrive() throws Exception {
        ActivityBackupRestore activity = open();
        activity.onGoogleDriveClick(null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        answerSignIn(activity);
        ActivityBackupListGoogleDrive list = Robolectric.buildActivity(ActivityBackupListGoogleDrive.class).setup().get();
        // The Drive list asks for sign-in on its own, and without an account it finishes.
        answerSignIn(list);
        assertTrue(list.isFinishing());
        // b47, where the signed-in account name is stored, stays empty, and the Drive stub holds
        // no files.
        assertNull(PreferenceStore.getString(app, "b47", null));
        assertTrue(drive.listFiles().isEmpty());
    }

    @Test
    public void driveBackupIsListedRestoredAndDeleted() throws Exception {
        GoogleSignIn.signInForTest("me@example.com");
        ActivityBackupRestore activity = open();
        activity.onGoogleDriveClick(null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        answerSignIn(activity);
        assertEquals("me@example.com", PreferenceStore.getString(app, "b47", null));
        // Waits for a History_2_ entry whose content can be read, not just its metadata, before
        // checking where it was placed.
        waitFor(() -> {
            for (com.google.api.services.drive.model.File f : drive.listFiles()) {
                if (f.getName().startsWith("History_2_") && drive.readContent(f.getId()) != null) return true;
            }
            return false;
        });
        String folderId = drive.listFiles().stream().filter(f -> f.getName().equals(app.getString(R.string.app_name))).findFirst().get().getId();
        com.google.api.services.drive.model.File history = drive.listFiles().stream().filter(f -> f.getName().startsWith("History_")).findFirst().get();
        // The upload goes into a folder named after the app, and that folder is the History file's
        // only parent.
        assertEquals(java.util.List.of(folderId), history.getParents());
        database.execute("delete from wn_history_new");

        ActivityBackupListGoogleDrive list = Robolectric.buildActivity(ActivityBackupListGoogleDrive.class).setup().get();
        waitFor(() -> list.adapter.getItemCount() > 0);
        RecyclerView rows = list.findViewById(R.id.backup_list);
        row(rows, "History").findViewById(R.id.btn_restore).performClick();
        // The restore is done once the list has cleared its progress dialog and both history rows
        // are back.
        waitFor(() -> list.progressDialog == null && historyCount() == 2);
        int before = list.adapter.getItemCount();
        row(rows, "History").findViewById(R.id.btn_delete).performClick();
        waitFor(() -> list.adapter.getItemCount() == before - 1);
        // The History file's id is gone from the stub, so the delete removed that exact file.
        assertTrue(drive.listFiles().stream().noneMatch(f -> f.getId().equals(history.getId())));
    }
}
