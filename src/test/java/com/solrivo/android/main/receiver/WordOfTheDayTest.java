/*
 * Drives the word-of-the-day receiver and its alarms through Robolectric's AlarmManager and
 * NotificationManager shadows. setUp starts the app and keeps its database. fire calls
 * WordOfTheDay.onReceive directly with an alarm's saved intent, then waits for one new
 * wn_word_of_day row, because the work finishes off the calling thread. The tests cover the
 * notification, widget and local broadcast, the off switch, the notification's tap target, the
 * backup alarm with action 1 and its due time, and BootTimeReceiver arming both alarms again.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.MainStartTest;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import broadcast.LocalBroadcaster;
import database.WordDatabase;

/** The word-of-the-day alarm, its notification and widget, the scheduled auto backup and the boot re-arm. */
@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private WordDatabase database;

    @Before
    public void setUp() throws Exception {
        // startApp runs the app's startup, which already logs a word of the day; fire counts new
        // rows from whatever is there.
        database = MainStartTest.startApp().getDatabase();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The intent the alarm of that action sends, as AlarmManager holds it. */
    private Intent alarmIntent(String action) {
        // Scans each scheduled alarm and reads the Intent inside its PendingIntent; the first with
        // the given action wins, and null means none is scheduled.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /** The alarm armed as the service's start arms it, then its intent. */
    private Intent armedAlarm() {
        // Arms the alarm the way the app does, then returns its intent so a test can fire it.
        Util.refreshWordOfTheDayAlarm(app);
        return alarmIntent("wordoftheday");
    }

    private void fire(Intent alarm) throws InterruptedException {
        assertEquals(WordOfTheDay.class.getName(), alarm.getComponent().getClassName());
        // Counted before firing; one extra row shows the receiver has done its work.
        long logged = Util.countWordOfDay(database);
        new WordOfTheDay().onReceive(app, alarm);
        MainStartTest.waitFor(() -> Util.countWordOfDay(database) == logged + 1);
    }

    @Test
    public void theAlarmPostsTheNewWordStoresItLogsItAndRefreshesTheWidget() throws Exception {
        // The widget must exist before firing so the receiver has something to refresh.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(SimpleWidgetProvider.class, R.layout.simple_widget);
        List<Intent> broadcasts = new ArrayList<>();
        // Collects the local wordoftheday broadcast the receiver sends once it has updated.
        LocalBroadcaster.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("wordoftheday"));

        fire(armedAlarm());
        MainStartTest.waitFor(() -> !broadcasts.isEmpty());

        // k44 and k45 hold the new word and meaning; the newest log row, the highest _id, must
        // match them.
        String word = PreferenceStore.getString(app, "k44", null);
        String meaning = PreferenceStore.getString(app, "k45", null);
        try (android.database.Cursor last = database.rawQuery("select word, b_meaning from wn_word_of_day order by _id desc limit 1")) {
            last.moveToFirst();
            assertEquals(word, last.getString(0));
            assertEquals(meaning, last.getString(1));
        }
        // Notification id 3, with text made of word, a hyphen, then meaning.
        Notification notification = shadowOf(notifications()).getNotification(3);
        assertEquals("Word of the Day", shadowOf(notification).getContentTitle().toString());
        assertEquals(word + "-" + meaning, shadowOf(notification).getContentText().toString());
        TextView shown = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.widget_word);
        assertEquals(word, shown.getText().toString());
        // The alarm is still scheduled after firing, ready for the next run.
        assertNotNull(alarmIntent("wordoftheday"));
    }

    @Test
    public void noNotificationWhileItIsOff() throws Exception {
        Intent alarm = armedAlarm();
        // k46 goes off after arming but before firing: the word is still logged, yet no
        // notification is posted, and the wordoftheday alarm is dropped rather than armed again.
        PreferenceStore.putBoolean(app, "k46", false);
        fire(alarm);
        MainStartTest.waitFor(() -> alarmIntent("wordoftheday") == null);
        assertNull(shadowOf(notifications()).getNotification(3));
    }

    @Test
    public void tappingTheNotificationOpensTheMainScreenOnTheWord() throws Exception {
        fire(armedAlarm());
        MainStartTest.waitFor(() -> shadowOf(notifications()).getNotification(3) != null);
        PendingIntent tap = shadowOf(notifications()).getNotification(3).contentIntent;
        // The tap opens DictionaryActivity with action wordoftheday; started with that intent, it
        // must show the stored word somewhere in its views.
        Intent open = shadowOf(tap).getSavedIntent();
        assertEquals(DictionaryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("wordoftheday", open.getAction());

        DictionaryActivity main = MainStartTest.startMain(open);
        String word = PreferenceStore.getString(app, "k44", null);
        MainStartTest.waitFor(() -> MainStartTest.showsText(main.getWindow().getDecorView(), word));
    }

    @Test
    public void theScheduledBackupWritesTheBackupFilesToTheChosenFolder() throws Exception {
        File folder = Files.createTempDirectory("backup").toFile();
        // k61 names the backup folder and b5 turns the backup on; the favorite gives the favorites
        // file some content.
        PreferenceStore.putString(app, "k61", folder.getPath());
        PreferenceStore.putBoolean(app, "b5", true);
        Util.addFavorite("book", "kitab", database);
        // it fell due while the device was off
        PreferenceStore.putLong(app, "b60", System.currentTimeMillis() - 2L * 24 * 3600 * 1000);
        // Arms the backup alarm with action 1, which is fired directly below.
        Util.scheduleWordOfDay(app);

        new WordOfTheDay().onReceive(app, alarmIntent("1"));
        // At least three files: favorites, log view and preferences.
        MainStartTest.waitFor(() -> folder.list().length >= 3);
        List<String> names = new ArrayList<>();
        // Cuts from the first underscore to the last dot, e.g. Favorite_x.fvt becomes
        // Favorite.fvt, so names compare without their varying suffix.
        for (String name : folder.list()) names.add(name.replaceAll("_.*\\.", "."));
        assertTrue(names.toString(), names.contains("Favorite.fvt"));
        assertTrue(names.toString(), names.contains("Log View.wod"));
        assertTrue(names.toString(), names.contains("Preference.prf"));
        // the next backup is due an interval after this one
        assertTrue(backupDue() > System.currentTimeMillis() + 23L * 3600 * 1000);
    }

    @Test
    public void armingTheBackupAgainKeepsItsDueTimeTillItIsDue() throws Exception {
        PreferenceStore.putBoolean(app, "b5", true);
        Util.scheduleWordOfDay(app);
        // Re-arming 5 ms later keeps the due time while it has not yet come.
        long due = backupDue();
        Thread.sleep(5);
        Util.scheduleWordOfDay(app);
        assertEquals(due, backupDue());

        // After b49 changes to 1, re-arming moves the due time later.
        PreferenceStore.putInt(app, "b49", 1);
        Util.scheduleWordOfDay(app);
        assertTrue(backupDue() > due);

        // a boot after the due time: the backup is due at once
        PreferenceStore.putLong(app, "b60", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        // With b60 eight days back, the due time lands in the past, so the alarm goes off at once.
        Util.scheduleWordOfDay(app);
        assertTrue(backupDue() < System.currentTimeMillis());
    }

    /**
     * Trigger time of the backup alarm (action 1), or 0 when none is scheduled.
     */
    private long backupDue() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            if ("1".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm.getTriggerAtMs();
        }
        return 0;
    }

    @Test
    public void bootArmsTheAlarmsAgain() {
        // Nothing is armed yet, so anything found afterwards comes from the boot receiver.
        assertNull(alarmIntent("wordoftheday"));
        // b48 is set true before the boot broadcast; with it, boot arms both the word-of-the-day
        // alarm and the backup alarm.
        PreferenceStore.putBoolean(app, "b48", true);

        new BootTimeReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarmIntent("wordoftheday"));
        assertNotNull(alarmIntent("1"));
    }
}
