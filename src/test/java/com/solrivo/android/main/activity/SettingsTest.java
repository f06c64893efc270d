/*
 * Exercises the settings activity and the screens it opens with Robolectric: opening on a tab and
 * section, taps that save preferences, search, per-tab reset, reordering tabs by drag, theme
 * choice, the suggestion type picker, word-of-the-day times and alarms, and the wallpaper chooser
 * and engine. Static helpers open the activity with an intent carrying the tab and an optional
 * section id, switch tabs through the view pager, tap rows and send touches, each followed by a
 * short idle so posted work runs. Assertions read values back through PreferenceStore or the
 * default SharedPreferences and check scheduled alarms through ShadowAlarmManager. setUp installs
 * the shipped database so word lookups have data.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.service.WordWallpaperService;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import database.ShippedDatabase;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.drag.DragItemData;
import app.model.DraggableItem;
import app.model.NamedToggle;
import theme.ThemeColors;
import theme.ThemeValues;

/** The settings screen ("Customization"): its tabs, search, resets, tab order, theme, pickers and wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Application context for preferences, the database and the alarm service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ShippedDatabase.install(app);
    }

    static void idle() {
        // Moves the main looper on 100 ms; every helper calls it after acting so posted UI updates
        // run before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A section of -1 adds no layout_id extra, so the tab opens at its top; any other value is
     * passed as layout_id.
     */
    static ActivitySettings open(int tab, int section) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySettings.class).putExtra("tab", tab);
        if (section != -1) intent.putExtra("layout_id", section);
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        idle();
        return settings;
    }

    static void show(ActivitySettings settings, int tab) {
        settings.viewPager.setCurrentItem(tab);
        idle();
    }

    /** Taps the row that holds the view (the view itself when it takes taps). */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static void tap(ActivitySettings settings, int id) {
        tap(settings.findViewById(id));
    }

    static ScrollView scrollerOf(View view) {
        while (!(view instanceof ScrollView)) view = (View) view.getParent();
        return (ScrollView) view;
    }

    static void assertScrolledTo(ActivitySettings settings, int sectionId) {
        View section = settings.findViewById(sectionId);
        ScrollView scroller = scrollerOf(section);
        // The scroll range is the content height minus the scroller height; the expected scroll is
        // the section's top capped at that range, e.g. a section at 1200 in 1500 of content inside
        // an 800-high scroller scrolls only to 700.
        int bottom = scroller.getChildAt(0).getHeight() - scroller.getHeight();
        // A section with top 0 would pass without any scroll, so the top must be above 0.
        assertTrue(section.getTop() > 0);
        assertEquals(Math.min(section.getTop(), bottom), scroller.getScrollY());
    }

    @Test
    public void opensOnTheRequestedTabAndScrollsToTheSection() {
        // Each of the six tabs opens as asked; with no tab extra the activity opens on tab 3.
        for (int tab = 0; tab < 6; tab++) {
            assertEquals(tab, open(tab, -1).viewPager.getCurrentItem());
        }
        assertEquals(3, Robolectric.buildActivity(ActivitySettings.class).setup().get().viewPager.getCurrentItem());
        assertScrolledTo(open(2, 34), R.id.layout_floating_icon);
        assertScrolledTo(open(2, 35), R.id.layout_instant_scanning);
        assertScrolledTo(open(1, 17), R.id.layout_screen_rotation);
    }

    /** A finger put down and lifted on the middle of the view, through its window. */
    public static void touch(View view) {
        // Asks the parents to scroll the view into sight first, then sends down and up at its
        // centre in window coordinates through the root view, so the touch takes the normal
        // dispatch path.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void aTouchOnARowsBoxDoesWhatTheRowDoes() {
        // The parent of the GRE source row holds its boxes; touching rb_4 stores 3 under b36 and
        // checks that box.
        View gre = (View) open(2, -1).findViewById(R.id.word_of_day_from_gre).getParent();
        touch(gre.findViewById(R.id.rb_4));
        assertEquals(3, PreferenceStore.getInt(app, "b36", 0));
        assertTrue(((android.widget.CompoundButton) gre.findViewById(R.id.rb_4)).isChecked());

        // Read storage permission is granted before the backup screen opens.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityBackupRestore backup = Robolectric.buildActivity(ActivityBackupRestore.class).setup().get();
        idle();
        touch(backup.findViewById(R.id.cb_auto_backup_sdcard));
        assertTrue(PreferenceStore.getBoolean(app, "b5", false));
        assertTrue(((android.widget.CompoundButton) backup.findViewById(R.id.cb_auto_backup_sdcard)).isChecked());
    }

    @Test
    public void theWordOfTheDayComesFromTheSourceItsRowPicks() {
        database.WordDatabase words = Util.openWordDatabase(app);
        // With water in wn_history_new, the history source gives water under k44; after the GRE
        // source is chosen the word must match one row of words with speciality=1.
        Util.insertWordRecord("wn_history_new", "water", "su", 1000, words);
        ActivitySettings settings = open(2, -1);
        tap(settings, R.id.word_of_day_from_history);
        Util.updateWordOfDay(words, app);
        assertEquals("water", PreferenceStore.getString(app, "k44", null));
        tap(settings, R.id.word_of_day_from_gre);
        Util.updateWordOfDay(words, app);
        assertEquals(1, Util.queryCount(words, "select count(*) from words where speciality=1 and word='"
                + PreferenceStore.getString(app, "k44", null) + "'"));
    }

    @Test
    public void aTapOnEachTabSavesItsSetting() {
        // Tabs 0 to 3 each save one setting when a row is tapped; on tab 3 the box shows the saved
        // state too.
        ActivitySettings settings = open(0, -1);
        tap(settings, R.id.cb_allow_tts_meaning);
        assertTrue(PreferenceStore.getBoolean(app, "b4", false));
        show(settings, 1);
        tap(settings, R.id.cb_save_word_state);
        assertFalse(PreferenceStore.getBoolean(app, "k82", true));
        show(settings, 2);
        tap(settings, R.id.cb_touch_outside);
        assertFalse(PreferenceStore.getBoolean(app, "k68", true));
        tap(settings, R.id.instant_window_position_bottom);
        assertEquals(2, PreferenceStore.getInt(app, "k71", 0));
        show(settings, 3);
        tap(settings, R.id.cb_swipe);
        assertFalse(PreferenceStore.getBoolean(app, "swiping", true));
        assertFalse(((android.widget.Checkable) settings.findViewById(R.id.cb_swipe)).isChecked());
    }

    @Test
    public void searchingASettingOpensItsTabAtItsSection() {
        ActivitySettings settings = open(0, -1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int position = settings.searchAdapter.getPosition("Instant windows");
        settings.searchView.getOnItemClickListener().onItemClick(null, null, position, 0);
        idle();
        assertEquals(2, settings.viewPager.getCurrentItem());
        assertScrolledTo(settings, R.id.layout_instant_scanning);
    }

    @Test
    public void resetClearsTheSettingsOfTheTabShown() {
        // keys[i] belongs to tab i: for each tab the test writes non-default values for all six,
        // resets, and expects only that tab's key back at its default, e.g. on tab 4 k97 goes from
        // 3:0:4:1:2:5:6 to 0:3:4:1:2:5:6 while b52 stays 4.
        String[] keys = {"b4", "k82", "k68", "swiping", "k97", "b52"};
        ActivitySettings settings = open(0, -1);
        for (int tab = 0; tab < keys.length; tab++) {
            show(settings, tab);
            PreferenceStore.putBoolean(app, "b4", true);
            PreferenceStore.putBoolean(app, "k82", false);
            PreferenceStore.putBoolean(app, "k68", false);
            PreferenceStore.putBoolean(app, "swiping", false);
            PreferenceStore.putString(app, "k97", "3:0:4:1:2:5:6");
            PreferenceStore.putInt(app, "b52", 4);
            settings.onResetClick(null);
            String[] set = {"true", "false", "false", "false", "3:0:4:1:2:5:6", "4"};
            String[] defaults = {"false", "true", "true", "true", "0:3:4:1:2:5:6", "0"};
            for (int other = 0; other < keys.length; other++) {
                assertEquals(keys[other] + " after the reset of tab " + tab, other == tab ? defaults[other] : set[other], value(keys[other]));
            }
        }
    }

    /** The saved value, or the screen's default when none is saved. */
    private String value(String key) {
        // getAll() tells a stored value from an absent one, so a reset that removes a key still
        // compares equal to its default.
        Object value = android.preference.PreferenceManager.getDefaultSharedPreferences(app).getAll().get(key);
        if (value != null) return value.toString();
        // Absent keys map to the defaults used above: false for b4, the default order for k97, 0
        // for b52 and true for the rest.
        return key.equals("b4") ? "false" : key.equals("k97") ? "0:3:4:1:2:5:6" : key.equals("b52") ? "0" : "true";
    }

    @Test
    public void draggingATabSavesTheNewTabOrder() {
        ActivitySettings settings = open(4, -1);
        RecyclerView list = settings.findViewById(R.id.fragment_rv);
        View.OnDragListener dragHelper = ReflectionHelpers.getField(settings.tabFragment, "dragHelper");
        List<DraggableItem> items = ReflectionHelpers.getField(list.getAdapter(), "items");
        // The drag's local state pairs the first item with its id.
        DragItemData dragged = new DragItemData(items.get(0), items.get(0).getId());
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        drag(dragHelper, list, DragEvent.ACTION_DRAG_STARTED, dragged, 0);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
        drag(dragHelper, list, DragEvent.ACTION_DRAG_LOCATION, dragged, third.getTop() + 1);
        drag(dragHelper, list, DragEvent.ACTION_DRAG_ENDED, dragged, 0);
        // Home (0) moved from the first place to the third
        assertEquals("3:4:0:1:2:5:6", PreferenceStore.getString(app, "k97", ""));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.getVisibility());
        assertEquals(Util.getTabName(app, 0), ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fragment_name)).getText().toString());
    }

    private static void drag(View.OnDragListener handler, RecyclerView list, int action, Object state, float y) {
        handler.onDrag(list, DragEventBuilder.newBuilder().setAction(action).setX(10).setY(y).setLocalState(state).build());
        idle();
    }

    @Test
    public void aPickedThemeAppliesWhenAScreenOpensAgain() {
        ActivitySettings settings = open(5, -1);
        RecyclerView colours = settings.findViewById(R.id.color_recycleview);
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, PreferenceStore.getInt(app, "b52", 0));
        settings.onBackPressed();
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("changed", false));

        open(0, -1);
        int primary = app.getResources().getColor(ThemeColors.primaryColorRes[3]);
        assertEquals(primary, ThemeValues.themeColor);
        assertEquals(3, ThemeValues.currentTheme);
    }

    @Test
    public void leavingReportsAChangeOnlyWhenTheMainScreenMustReload() {
        ActivitySettings settings = open(0, -1);
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(null, shadowOf(settings).getResultIntent());

        settings = open(1, -1);
        tap(settings, R.id.cb_iconic_tab);
        settings.onBackPressed();
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("changed", false));
    }

    @Test
    public void theSuggestionTypePickerSetsTheTypeOfEachSearchBox() {
        ActivitySettings settings = open(0, -1);
        String[] keys = {"b12", "b44"};
        int[] rows = {R.id.suggestion_type, R.id.suggestion_type_window};
        for (int i = 0; i < 2; i++) {
            tap(settings, rows[i]);
            Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
            assertEquals(keys[i], picker.getStringExtra("TYPE_KEY"));
            SuggestionTypeActivity activity = Robolectric.buildActivity(SuggestionTypeActivity.class, picker).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv);
            list.findViewHolderForAdapterPosition(i + 2).itemView.performClick();
            assertEquals(i + 1, PreferenceStore.getInt(app, keys[i], 0));
            assertTrue(activity.isFinishing());
            shadowOf(settings).receiveResult(picker, android.app.Activity.RESULT_OK, null);
        }
        assertEquals("Suggestion (app): Contains", ((TextView) settings.findViewById(R.id.suggestion_type)).getText().toString());
        assertEquals("Suggestion (window): Ends with", ((TextView) settings.findViewById(R.id.suggestion_type_window)).getText().toString());
    }

    private static void pickTime(int hour, int minute) {
        // Sets the latest time picker dialog to the time and confirms it.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void wordOfTheDayTimesAreAddedEditedSwitchedAndDeleted() throws Exception {
        ActivitySettings settings = open(2, -1);
        RecyclerView times = settings.findViewById(R.id.word_of_day_setting_rv);
        // The list's adapter is set after a delay, so it is polled up to 50 times, 20 ms apart,
        // before any row is used.
        for (int i = 0; i < 50 && times.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        settings.onCreateNewWordOfDay(null);
        pickTime(6, 30);
        assertEquals("06:30=1,08:00=1", PreferenceStore.getString(app, "word_of_day_times", ""));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The scheduled alarm's PendingIntent carries the wordoftheday action; a missing operation
        // turns into a null that fails the check.
        assertEquals("wordoftheday", alarms.peekNextScheduledAlarm().operation == null ? null
                : shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());

        // Editing row 1 to 21:05, then unchecking row 0 and deleting row 1, leaves only "06:30=0".
        tap(times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.notification_time));
        pickTime(21, 5);
        assertEquals("06:30=1,21:05=1", PreferenceStore.getString(app, "word_of_day_times", ""));
        tap(times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_layout));
        assertEquals("06:30=0,21:05=1", PreferenceStore.getString(app, "word_of_day_times", ""));
        tap(times.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_icon));
        assertEquals("06:30=0", PreferenceStore.getString(app, "word_of_day_times", ""));
        assertEquals(1, times.getAdapter().getItemCount());
    }

    @Test
    public void theWordOfTheDayAlarmGoesOffAtTheNextEnabledTime() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // past is the current minute and soon is two minutes later; only past is enabled at first,
        // so the alarm falls on it tomorrow.
        Calendar now = Calendar.getInstance();
        String past = Util.formatTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        Calendar later = (Calendar) now.clone();
        later.add(Calendar.MINUTE, 2);
        String soon = Util.formatTime(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        Util.saveNotificationTimes(app, java.util.Arrays.asList(new NamedToggle(past, true), new NamedToggle(soon, false)));
        Util.refreshWordOfTheDayAlarm(app);
        // the time just passed comes again tomorrow; the disabled one doesn't count
        long next = alarms.peekNextScheduledAlarm().triggerAtTime;
        assertTrue(next - now.getTimeInMillis() > 23 * 3600 * 1000L);

        Util.saveNotificationTimes(app, java.util.Arrays.asList(new NamedToggle(past, true), new NamedToggle(soon, true)));
        Util.refreshWordOfTheDayAlarm(app);
        // Once soon is enabled it is the next time, under three minutes away, and only one alarm
        // stays scheduled.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime - now.getTimeInMillis() < 3 * 60 * 1000L);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // With k46 false the refresh cancels the alarm, leaving none.
        PreferenceStore.putBoolean(app, "k46", false);
        Util.refreshWordOfTheDayAlarm(app);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void setWallpaperOpensTheChooserForTheWordWallpaperWhoseEngineDrawsAWord() {
        ActivitySettings settings = open(3, -1);
        settings.onSetLWPClick(null);
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        android.content.ComponentName component = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(WordWallpaperService.class.getName(), component.getClassName());

        PreferenceStore.putInt(app, "k101", 3);
        WordWallpaperService service = Robolectric.setupService(WordWallpaperService.class);
        WordWallpaperService.WordEngine engine = (WordWallpaperService.WordEngine) service.onCreateEngine();
        // The engine's onCreate is called by hand with the engine's own surface holder before its
        // word is read.
        engine.onCreate(engine.getSurfaceHolder());
        assertNotNull(engine.getWord());
        assertEquals(Util.findMeaningByWord(engine.getWord(), Util.openWordDatabase(app)) != null, true);
        String first = engine.getWord();
        engine.nextWord();
        assertFalse(first.equals(engine.getWord()));
    }
}
