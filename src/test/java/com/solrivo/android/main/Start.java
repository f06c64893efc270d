package com.solrivo.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.activity.DemoActivity;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.stubs.DriveServer;
import com.solrivo.stubs.DropboxServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android would: the manifest's Application, then the launcher
 * activity (or -Dactivity=class), following the screens it hands on to. Saves a
 * screenshot to target/screen.png and prints the visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Runs stay on this machine: Direct Share Data announces itself to this address
        PreferenceStore.putString(app, "broadcast_address", "127.0.0.1");
        // Backups go to the local replacements of the Dropbox and Drive servers
        DropboxServer dropbox = new DropboxServer(Files.createTempDirectory("dropbox").toFile()).start();
        DriveServer drive = new DriveServer(Files.createTempDirectory("drive").toFile()).start();
        PreferenceStore.putString(app, "dropbox_host", dropbox.getUrl());
        PreferenceStore.putString(app, "drive_root_url", drive.getUrl());
        // An empty -Dactivity falls back to the launcher activity; otherwise the value must be a
        // full activity class name.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = launch(intent);
        // Follows at most 6 hand-offs: an activity that finishes after starting another is
        // replaced by that one.
        for (int i = 0; i < 6; i++) {
            // -Dagree: the user agrees on the first-run terms screen
            if (!activity.isFinishing() && System.getProperty("agree") != null && activity instanceof DemoActivity) {
                ((DemoActivity) activity).onAgreeClick(null);
            }
            // A screen that is still running is the one to capture.
            if (!activity.isFinishing()) break;
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = launch(next);
        }
        // a first start prepares its data in a thread ("Preparing Data..."): the user waits till it is done
        for (int i = 0; i < 600 && activity instanceof DBhandlerActivityActivity && !dataPrepared(app); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten more short rounds let posted UI work settle before drawing.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " (screenshot " + file.getAbsolutePath() + ")");
        print(root);
        dropbox.stop();
        drive.stop();
    }

    /** Whether the database is in place and its import's "Preparing Data..." dialog gone. */
    static boolean dataPrepared(Context app) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog, or one that is no longer showing, does not hold up the wait.
        return Util.isDatabaseReady(app) && (dialog == null || !dialog.isShowing()
                || !"Preparing Data...".contentEquals(shadowOf(dialog).getTitle()));
    }

    static Activity launch(Intent intent) throws Exception {
        // The intent needs an explicit component, and the named class must be an Activity or
        // asSubclass throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Window focus is given as it would be on a device, for screens that wait for it before
        // acting.
        Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void print(View view) {
        // isShown is false for any view with a hidden ancestor, so hidden subtrees print nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
