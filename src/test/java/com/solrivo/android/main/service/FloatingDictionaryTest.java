/*
 * Tests the background dictionary service's floating icon, the ShareActivity popup and the boot
 * receiver, all under Robolectric. setUp installs the shipped word database, allows overlay
 * windows and clears two static history singletons, so each test starts from the same data.
 * Helpers start the service or a popup, read the windows added to the shadow window manager, and
 * type a word into the popup. Because lookups and history writes finish off the main thread, every
 * step that changes what the popup shows is followed by settle() before anything is asserted.
 */
package com.solrivo.android.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.RecentWordHistory;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordHistoryNavigator;

import database.ShippedDatabase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The background service's floating icon, the floating dictionary popup and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class FloatingDictionaryTest {

    /**
     * The Robolectric application that every service, preference, clipboard and database call in
     * these tests goes through.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Each popup controller that share() builds is kept here so that tearDown can destroy it.
     */
    private final java.util.List<ActivityController<ShareActivity>> started = new java.util.ArrayList<>();

    /** Closes the popups, as their screens do, so that no window outlives its test. */
    @After
    public void tearDown() {
        // Destroying each popup activity removes its overlay window; idle() then runs whatever the
        // destroy posts to the main looper.
        for (ActivityController<ShareActivity> controller : started) controller.destroy();
        idle();
    }

    @Before
    public void setUp() throws Exception {
        // Writes a fresh copy of the shipped database before each test, so history and favourite
        // rows from an earlier test are gone.
        ShippedDatabase.install(app);
        // Lets the service and the popup add overlay windows; otherwise the overlay permission
        // check would stop them.
        ShadowSettings.setCanDrawOverlays(true);
        // Static fields keep their values from one test to the next in the same class loader, so
        // the two history singletons are cleared by reflection and do not carry an instance over
        // from an earlier test.
        ReflectionHelpers.setStaticField(WordHistoryNavigator.class, "instance", null);
        ReflectionHelpers.setStaticField(RecentWordHistory.class, "instance", null);
    }

    static void idle() {
        // Runs every main-looper task that falls due within 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the background threads and tasks (lookups, history) to reach the main looper. */
    static void settle() throws InterruptedException {
        // Twenty rounds of a 20 ms real sleep plus an idle() give worker threads about 400 ms of
        // real time and advance the looper by 2 s in total.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private java.util.List<View> overlays() {
        // The shadow window manager lists each view added through addView; the newest overlay is
        // the last entry.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private DictionaryService startService() {
        // create() runs onCreate only; onStartCommand is called by hand with a null intent, flags
        // 0 and start id 1, so the icon is shown without a real start request.
        DictionaryService service = Robolectric.buildService(DictionaryService.class).create().get();
        service.onStartCommand(null, 0, 1);
        return service;
    }

    private ShareActivity share(String type) throws InterruptedException {
        // The intent's type picks the popup's mode; the tests use "floating" and "scanning".
        Intent intent = new Intent(app, ShareActivity.class).setType(type);
        // setup() carries the activity through create, start and resume, so its popup window is
        // already added.
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        started.add(controller);
        ShareActivity activity = controller.get();
        settle();
        return activity;
    }

    private static View overlayOf(ShareActivity activity) {
        // Reads the private popup field and then its overlayView by reflection; that view is the
        // window the popup adds.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "popup"), "overlayView");
    }

    private void lookUp(View overlay, String word) throws InterruptedException {
        AutoCompleteTextView input = overlay.findViewById(R.id.auto_text);
        // Typing the text and then firing the search editor action does what the keyboard's search
        // key does; settle() waits for the lookup to show.
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private int historyCount(String word) {
        // Counts the rows for the word in wn_history_new: 1 means the lookup saved it once, and 0
        // means it did not.
        try (Cursor cursor = Util.openWordDatabase(app).rawQuery("select word from wn_history_new where word='" + word + "'")) {
            return cursor.getCount();
        }
    }

    @Test
    public void theFloatingIconSwitchStartsTheServiceWhoseIconOpensThePopupAndSettings() {
        // The extra "tab" = 2 opens the settings screen on the tab that has the floating icon
        // checkbox.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class,
                new Intent(app, ActivitySettings.class).putExtra("tab", 2)).setup().get();
        idle();
        settings.onFloatingIconClick(settings.findViewById(R.id.cb_floating_icon));
        assertTrue(PreferenceStore.getBoolean(app, "k108", false));
        // The shadow only records the start request and does not run the service, so
        // startService() creates it next.
        assertEquals(DictionaryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        DictionaryService service = startService();
        assertNotNull(service.floatingIcon);
        // The icon is the most recently added overlay window.
        View icon = (View) overlays().get(overlays().size() - 1);
        icon.performClick();
        // A click on the icon opens ShareActivity with the type "floating".
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("floating", popup.getType());
        icon.performLongClick();
        // A long click opens settings with the extras "tab" = 2 and "layout_id" = 34, as asserted
        // below.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySettings.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("tab", -1));
        assertEquals(34, open.getIntExtra("layout_id", -1));
    }

    @Test
    public void closingTheIconTurnsTheFloatingIconOff() {
        // k108 and k109 are both on before the service starts, so it comes up with its icon shown.
        PreferenceStore.putBoolean(app, "k108", true);
        PreferenceStore.putBoolean(app, "k109", true);
        DictionaryService service = startService();
        ViewGroup icon = (ViewGroup) overlays().get(overlays().size() - 1);
        // Child 1 of the icon's view group is its close control; a click on it turns k108 off,
        // clears the field and removes the window.
        icon.getChildAt(1).performClick();
        assertFalse(PreferenceStore.getBoolean(app, "k108", true));
        assertNull(service.floatingIcon);
        assertFalse(overlays().contains(icon));
    }

    @Test
    public void aWordTypedInThePopupShowsItsMeaningAndGoesToTheHistory() throws Exception {
        View overlay = overlayOf(share("floating"));
        lookUp(overlay, "good");
        // The first line has the form word (part of speech) : meaning, and the paragraph view
        // starts with the meaning.
        assertEquals("good (adjective) : yaxşı", ((TextView) overlay.findViewById(R.id.parts_of_speech)).getText().toString());
        assertTrue(((TextView) overlay.findViewById(R.id.paragraph)).getText().toString().startsWith("yaxşı"));
        assertEquals(1, historyCount("good"));

        // With k79 off, a single word that is looked up is not saved to the history.
        PreferenceStore.putBoolean(app, "k79", false);
        lookUp(overlay, "bad");
        assertEquals(0, historyCount("bad"));
        // several words (a paragraph) go to the history only with k86
        lookUp(overlay, "bad book");
        // With k86 still off, a lookup of two words saves neither of them, even though this one is
        // new.
        assertEquals(0, historyCount("book"));
        PreferenceStore.putBoolean(app, "k86", true);
        // With k86 on, each word of the phrase is saved while k79 is still off, so k86 alone
        // decides for phrases; "bad" now has its first row.
        lookUp(overlay, "bad book");
        assertEquals(1, historyCount("book"));
        assertEquals(1, historyCount("bad"));
    }

    @Test
    public void thePopupTogglesTheFavouriteStepsThroughTheHistoryAndOpensSettings() throws Exception {
        ShareActivity activity = share("floating");
        View overlay = overlayOf(activity);
        lookUp(overlay, "good");
        // Each click on the favourite icon toggles the word: the first click saves it as a
        // favourite and the second removes it.
        overlay.findViewById(R.id.favorite_icon).performClick();
        assertTrue(Util.isFavorite("good", Util.openWordDatabase(app)));
        overlay.findViewById(R.id.favorite_icon).performClick();
        assertFalse(Util.isFavorite("good", Util.openWordDatabase(app)));

        lookUp(overlay, "bad");
        TextView shown = overlay.findViewById(R.id.parts_of_speech);
        // Left steps back through the history from "bad" to "good", and right steps forward again;
        // settle() is needed because each step runs a new lookup.
        overlay.findViewById(R.id.left).performClick();
        settle();
        assertTrue(shown.getText().toString().startsWith("good"));
        overlay.findViewById(R.id.right).performClick();
        settle();
        assertTrue(shown.getText().toString().startsWith("bad"));

        // The settings button opens settings on tab 2 through the popup's own activity and
        // finishes the popup.
        overlay.findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySettings.class.getName(), settings.getComponent().getClassName());
        assertEquals(2, settings.getIntExtra("tab", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePopupStandsWherePrefK71SaysAndActsAsA19AndK110Say() throws Exception {
        // Expected window gravity for k71 values 0, 1 and 2: top, centre and bottom. For example,
        // k71 = 2 gives BOTTOM | CENTER_HORIZONTAL.
        int[] gravities = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.CENTER, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
        for (int site = 0; site < 3; site++) {
            PreferenceStore.putInt(app, "k71", site);
            // Each share() builds a new popup, so each one reads the k71 value just stored.
            View overlay = overlayOf(share("floating"));
            assertEquals(gravities[site], ((WindowManager.LayoutParams) overlay.getLayoutParams()).gravity);
        }

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // In "scanning" mode the popup looks up the clipboard text, here "good".
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "good"));
        View window = overlayOf(share("scanning"));
        assertTrue(((TextView) window.findViewById(R.id.parts_of_speech)).getText().toString().startsWith("good"));

        // With a19 = 1 the scanning popup hands the text to another activity in EXTRA_TEXT and
        // finishes without a window.
        PreferenceStore.putInt(app, "a19", 1);
        Activity activity = share("scanning");
        assertTrue(activity.isFinishing());
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals("good", external.getStringExtra(Intent.EXTRA_TEXT));

        // With a19 = 2 it posts notification id 4 and finishes.
        PreferenceStore.putInt(app, "a19", 2);
        assertTrue(share("scanning").isFinishing());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getNotification(4) != null);

        // k110 = 1 makes the floating popup start one of this app's own activities and finish; a19
        // = 2 is still set, but it plays no part in floating mode.
        PreferenceStore.putInt(app, "k110", 1);
        assertTrue(share("floating").isFinishing());
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theBootReceiverRestartsTheServiceOnlyWhenABackgroundFeatureIsOn() {
        // With neither k67 nor k108 on, the boot broadcast starts nothing.
        new BootTimeReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        PreferenceStore.putBoolean(app, "k67", true);
        new BootTimeReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService removes the request it returns, so each assertion sees only the
        // start caused by its own broadcast; k67 alone is enough.
        assertEquals(DictionaryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        PreferenceStore.putBoolean(app, "k67", false);
        // k108 alone also restarts the service.
        PreferenceStore.putBoolean(app, "k108", true);
        new BootTimeReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(shadowOf(app).getNextStartedService());
    }
}
