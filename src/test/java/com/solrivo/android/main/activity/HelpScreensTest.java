/*
 * Robolectric tests for the help, FAQ, about, app list and troubleshooting screens. Each test
 * launches its screen through start, acts on views, then checks either the text shown or the
 * intent the activity fired, read from the activity's shadow. The shadow hands out started intents
 * one at a time in the order they were fired, so every click is followed by exactly one read. The
 * last test puts one favorite into the word database, runs the repair, and then checks both the
 * backup file it leaves and a later import of that file.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;

import database.ShippedDatabase;
import database.WordDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    /**
     * Points the intent at type against the application context, so callers pass only extras.
     * setup runs the activity up to resumed, and idling the main looper then runs anything posted
     * meanwhile, such as RecyclerView layout, before any assertion reads the screen.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so position
     * must already be on screen when this is called.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void whatsNewShowsFaqContributorsOrReleasesByDataType() {
        // With only a title extra and no data_type, the screen shows the FAQ. The first question
        // is a format string filled with "Copy Text", and the first answer is the first entry of
        // the answers array.
        WhatsNewActivity faq = start(WhatsNewActivity.class, new Intent().putExtra("title", "FAQ"));
        RecyclerView list = faq.findViewById(R.id.rv);
        assertEquals("FAQ", faq.getTitle().toString());
        assertEquals(faq.getString(R.string.work_first_time_only, "Copy Text"), text(list, 0, R.id.question));
        assertEquals(faq.getResources().getStringArray(R.array.faq_answers)[0], text(list, 0, R.id.answer));

        // data_type 1 puts a name in the question field of row 0.
        list = start(WhatsNewActivity.class, new Intent().putExtra("data_type", 1)).findViewById(R.id.rv);
        assertEquals("Jordan K.", text(list, 0, R.id.question));

        // data_type 2 gives 18 rows. Row 0 is a summary and row 17 describes the running app, with
        // the version on the first line of its answer.
        list = start(WhatsNewActivity.class, new Intent().putExtra("data_type", 2)).findViewById(R.id.rv);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("All in all", text(list, 0, R.id.question));
        // Row 17 is off screen at first, so the list is scrolled and the looper idled to lay it
        // out before text reads it.
        list.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Current Application", text(list, 17, R.id.question));
        assertEquals("Current Version: 1.0", text(list, 17, R.id.answer).split("\n")[0]);
    }

    @Test
    public void helpAndFeedbackMailsTheFeedbackAndSupportAddresses() {
        // Each of the two buttons fires ACTION_SENDTO with a mailto URI and the app name as
        // subject.
        ActivityHelpAndFeedBack activity = start(ActivityHelpAndFeedBack.class, new Intent());
        activity.findViewById(R.id.send_feedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The feedback intent was already taken off the queue, so this read returns the intent
        // fired by the support click.
        activity.findViewById(R.id.contact_support).performClick();
        assertEquals("mailto:support@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        ActivityAboutApp activity = start(ActivityAboutApp.class, new Intent());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void ourAppsOpensTheStorePageOfTheTappedApp() {
        ActivityOurApps activity = start(ActivityOurApps.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.our_apps_list);
        // Index 2 is the third row; its button text is expected to invite installing.
        assertEquals("Spoken English", text(list, 2, R.id.apps_name));
        assertEquals("Install Now", text(list, 2, R.id.btn_download));
        // Tapping that row's button must open ACTION_VIEW on the store details URI of that row's
        // package.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_download).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dalmelia.android.spoken", store.getDataString());
    }

    /**
     * Returns null when the click started nothing, which would make the chained asserts fail with
     * a NullPointerException.
     */
    Intent clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void troubleShootActionsStartWhatTheyNameAndBackReturnsToTheSource() {
        // source 2 together with category "v" decides where back navigation goes.
        Intent source = new Intent().putExtra("source", 2).putExtra("category", "v");
        TroubleShootActivity activity = start(TroubleShootActivity.class, source);
        // The privacy and terms buttons open the same screen; only the privacy one sets for_policy
        // to true.
        Intent policy = clickAndGetStarted(activity, R.id.privacy_policy);
        assertEquals(ShowTermsAndCondition.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getBooleanExtra("for_policy", false));
        assertEquals(ShowTermsAndCondition.class.getName(), clickAndGetStarted(activity, R.id.terms_and_condition).getComponent().getClassName());
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, clickAndGetStarted(activity, R.id.install_language_data).getAction());
        assertEquals(ActivityHelpAndFeedBack.class.getName(), clickAndGetStarted(activity, R.id.help_and_feedback).getComponent().getClassName());
        // Compares with Defaults.FEEDBACK_EMAIL, so this check follows that constant if it
        // changes.
        assertEquals("mailto:" + Defaults.FEEDBACK_EMAIL, clickAndGetStarted(activity, R.id.send_feedback).getDataString());

        // Back must start CategoryActivity with the category carried over and finish this screen.
        // The class is matched by its name string.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solrivo.android.main.activity.CategoryActivity", back.getComponent().getClassName());
        assertEquals("v", back.getStringExtra("category"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fixDatabaseKeepsTheUsersDataThenOpensTheAppSettings() throws Exception {
        // The shipped database is installed first, then one favorite ('go') is inserted so the
        // repair has user data to keep.
        ShippedDatabase.install(RuntimeEnvironment.getApplication());
        Util.openWordDatabase(RuntimeEnvironment.getApplication())
                .execute("insert into wn_lwp_new (word, b_meaning, ins_time) values ('go', 'getmək', 1)");
        TroubleShootActivity activity = start(TroubleShootActivity.class, new Intent());
        // The repair finishes asynchronously, so the loop sleeps 20 ms and idles up to 250 times
        // (about 5 seconds) until the app settings intent appears.
        activity.findViewById(R.id.fix_database).performClick();
        Intent settings = null;
        for (int i = 0; i < 250 && settings == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // The repair must have copied the user's tables into user_data.db in the import directory,
        // favorite row included.
        File backup = new File(Defaults.getImportDirectoryPath(activity), "user_data.db");
        try (SQLiteDatabase kept = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor favorites = kept.rawQuery("select word from wn_lwp_new", null)) {
            assertTrue(favorites.moveToFirst());
            assertEquals("go", favorites.getString(0));
        }

        // the next import reads back what it can, and keeps the file while a statement fails
        WordDatabase database = Util.openWordDatabase(activity);
        // The live favorite is cleared so that only the import can bring it back. Dropping the
        // speciality column from the backup's words table then makes one import statement fail.
        database.execute("delete from wn_lwp_new");
        try (SQLiteDatabase kept = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            kept.execSQL("alter table words drop column speciality");
        }
        // Even with that failure the favorite must be restored and the backup file must stay on
        // disk.
        Util.importLegacyData(activity, database);
        assertTrue(Util.isFavorite("go", database));
        assertTrue(backup.exists());
    }
}
