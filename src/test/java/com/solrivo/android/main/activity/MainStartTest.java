/*
 * Robolectric tests that drive the app's main screen from a cold launch: the terms screen shown
 * before the first start, the import of the dictionary database, the check that rejects altered
 * data, the dialog shown when the data cannot be written, each drawer entry and the "Ads free"
 * purchase path. The static helpers are shared with other test classes. startApp writes "k76" and
 * calls startMain, which builds the screen, gives it window focus and polls with waitFor until the
 * drawer adapter exists. drawerRows binds every adapter position into a detached row, so a test
 * can click any drawer entry by its handler tag through drawerRow.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.CircularMenu;

/** The start (terms gate, first-run import, main screen), the drawer and "Ads free". */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /**
     * Each test gets a fresh Robolectric application, so preferences and files written here start
     * empty in every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Polls the condition up to 200 times. Each pass advances the main looper by 100 ms of
     * simulated time and sleeps 20 ms of real time so that background threads can finish. It fails
     * with an assertion if the condition is still false after the last pass, which is at most
     * about 20 s simulated and 4 s real.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Idling runs only the main-thread work that is due. The real sleep on the next line
            // is what lets work on other threads catch up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that turns true on the final pass still
        // passes.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen as Android does (the window gets the focus) and waits until its drawer is set up. */
    public static DictionaryActivity startMain(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, post-create, resume and visible. Focus
        // is given afterwards, as the platform does once the window is shown.
        DictionaryActivity main = Robolectric.buildActivity(DictionaryActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        // The drawer adapter is set asynchronously after start, so returning before it exists
        // would leave drawerRows with a null adapter.
        waitFor(() -> main.menuAdapter != null);
        return main;
    }

    /** The terms agreed, the app started from the launcher. */
    public static DictionaryActivity startApp() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Written before the launch, because without it the launch finishes this screen and starts
        // the terms screen instead (see the first test).
        PreferenceStore.putBoolean(app, "k76", true);
        return startMain(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string
     * exactly. A match on part of the text does not count.
     */
    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // A view that is neither a matching TextView nor a group has no children to search.
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The drawer's entries, as its list makes their rows (tag: the click handler). */
    static List<View> drawerRows(DictionaryActivity main) {
        // The list is used only as the parent for creating holders, not as the source of the rows.
        RecyclerView list = main.findViewById(R.id.all_item);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < main.menuAdapter.getItemCount(); i++) {
            // Creating and binding a holder for every position yields all rows, including those
            // the list would not have laid out on screen. A click on such a detached row still
            // runs its listener.
            RecyclerView.ViewHolder holder = main.menuAdapter.createViewHolder(list, main.menuAdapter.getItemViewType(i));
            main.menuAdapter.bindViewHolder(holder, i);
            // Positions whose bound row carries no tag have no click handler and are left out.
            // Every returned row therefore has a non-null tag, which drawerRow relies on.
            if (holder.itemView.getTag() != null) rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Rebuilds the rows on each call, so the result reflects the adapter's current items. Returns
     * the first row with that handler tag, or null when the drawer has no such entry.
     */
    static View drawerRow(DictionaryActivity main, String handler) {
        for (View row : drawerRows(main)) {
            if (row.getTag().equals(handler)) return row;
        }
        return null;
    }

    @Test
    public void theLauncherShowsTheTermsThenImportsTheDictionaryThenTheMainScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DictionaryActivity.class.getName(), launch.getComponent().getClassName());
        // No "k76" is written here, so this first start only hands on to the terms screen and
        // finishes itself.
        DictionaryActivity first = Robolectric.buildActivity(DictionaryActivity.class, launch).setup().get();
        assertTrue(first.isFinishing());
        Intent terms = shadowOf(first).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), terms.getComponent().getClassName());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, terms).setup().get();
        // Agreeing starts the main screen again. That intent goes through startMain, which also
        // waits for the import that runs before the drawer appears.
        demo.findViewById(R.id.agree_id).performClick();
        DictionaryActivity main = startMain(shadowOf(demo).getNextStartedActivity());

        // "a43" is read back after the import with 0 as the default, so a missing value fails the
        // check.
        assertEquals(16, PreferenceStore.getInt(app, "a43", 0));
        assertTrue(new File(Defaults.getDatabasePath(app)).exists());
        assertTrue(Util.tableExists(main.database, "b_only"));
        // Counts the sqlite_master entries with that name, so the entry must exist and be unique.
        assertEquals(1, Util.queryCount(main.database, "select count(*) from sqlite_master where name = 'words_equi'"));
        assertNotNull(PreferenceStore.getString(app, "k44", null));
        assertFalse(main.isFinishing());
        assertNotNull(main.viewPager.getAdapter());
        assertTrue(showsText(main.findViewById(R.id.left_drawer), app.getString(R.string.app_name)));
        assertNotNull(((ImageView) main.findViewById(R.id.left_header_image)).getDrawable());
    }

    @Test
    public void theImportChecksTheDataAndResetsCorruptData() throws Exception {
        // The first start runs the import, so a database already exists for the start below.
        startApp();
        // the check as the next start's import makes it, before that screen is built
        DictionaryActivity next = Robolectric.buildActivity(DictionaryActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The database is opened by hand here because the check runs on an instance that has not
        // gained focus.
        next.loadDatabase();
        shadowOf(next.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the imported data untouched, the check reports nothing to reset (false).
        assertFalse(next.tryLoadData());

        // Altering one stored meaning is enough for the check to reject the data.
        next.database.execSQL("update words set meaning = 'changed' where _id = 1");
        assertTrue(next.tryLoadData());
        // The toast is posted to the main looper, so it appears only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data is corrupted, Trying to reset", ShadowToast.getTextOfLatestToast());
        // A reset deletes the database file, then finishes this instance and starts the main
        // screen again, which imports afresh.
        assertFalse(new File(Defaults.getDatabasePath(app)).exists());
        assertTrue(next.isFinishing());
        Intent restart = shadowOf(next).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void anImportThatCannotWriteTheDataShowsTheDataProblem() throws Exception {
        File folder = new File(Defaults.getDatabasePath(app)).getParentFile();
        // Clears the folder's path so that a plain file can take it. The assertion on the next
        // line shows the path was free.
        folder.delete();
        // A file where the database folder should be makes writing the database fail during the
        // import.
        assertTrue(folder.createNewFile());
        PreferenceStore.putBoolean(app, "k76", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        DictionaryActivity main = Robolectric.buildActivity(DictionaryActivity.class, launch).setup()
                .windowFocusChanged(true).get();
        // The dialog is shown asynchronously, so the test waits for it and searches its whole
        // window for the message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Application data not found!!!"));
        // On this failure neither the database nor the drawer adapter is set up.
        assertNull(main.database);
        assertNull(main.menuAdapter);
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        // Both preferences are written before startApp, so they are in place when the screen
        // starts.
        PreferenceStore.putInt(app, "k106", 30);
        PreferenceStore.putBoolean(app, "b45", true);
        DictionaryActivity main = startApp();
        // handler: the screen it starts, or the action of what it hands on to (another app, the store)
        String[] targets = ("onFlashCardClick FlashCardActivity, onMCQClick MCQActivity, onQuizClick QuizActivity,"
                + " onQuoteClick QuotesActivity, onBackupAndRestoreClick ActivityBackupRestore, onWordSearchGame WordSearchActivity,"
                + " onGameClick ActivityWordMatching, onSpellingGameClick ActivitySpellingTest, onGame2048Click GameActivity2048,"
                + " onGameProntestClick ActivityProntest, onShowOurApps ActivityOurApps, onDirectShareClick DataSharingActivity,"
                + " onAdvanceGrammarClick GrammarAdvanceActivity, onManageAppsClick APPManaagerActivity,"
                + " onGrammarClick GrammarActivity, onHomophones HomophonesActivity, onHomonym HomophonesActivity,"
                + " onCategory WordBookActivity, onTranslateClick ActivitySubtitle, onArticleClick Editor, onChartClick GraphActivity,"
                + " onVerbDrawerItemsClick CategoryActivity, onIdiomsClick CategoryActivity, onPrepositionClick CategoryActivity,"
                + " onSettingClick ActivitySettings, onTroubleShootClick TroubleShootActivity, onFaqClick WhatsNewActivity,"
                + " onWhatsNewClick WhatsNewActivity, onHelpAndFeedBackClick ActivityHelpAndFeedBack, onInfoClick ActivityAboutApp,"
                + " onShareApkClick android.intent.action.CHOOSER, onShareClick android.intent.action.CHOOSER,"
                + " onRateClick android.intent.action.VIEW, onSearchClick android.intent.action.VIEW,"
                + " onSetLWPClick android.service.wallpaper.CHANGE_LIVE_WALLPAPER").split(", ");
        Map<String, String> expected = new HashMap<>();
        // Each entry is "handler target". Example: "onQuizClick QuizActivity" maps onQuizClick to
        // QuizActivity.
        for (String target : targets) expected.put(target.split(" ")[0], target.split(" ")[1]);

        List<View> rows = drawerRows(main);
        for (View row : rows) {
            String handler = row.getTag().toString();
            // (the APK share hands out a file through the FileProvider, whose paths stay cached for the test JVM)
            if (handler.equals("onAddOrEditClick") || handler.equals("onAdsFreeClick") || handler.equals("onShareApkClick")) continue;
            if (handler.equals("onHomeClick")) {
                // the main screen itself: Home shows its Home tab
                main.viewPager.setCurrentItem(1);
                row.performClick();
                assertEquals(0, main.viewPager.getCurrentItem());
                continue;
            }
            row.performClick();
            // Reading the next started intent also removes it, so each click is paired with its
            // own intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            String target = expected.get(handler);
            // Targets that begin with "android." are intent actions for other apps. Every other
            // target is a class's simple name.
            if (target.startsWith("android.")) {
                assertEquals(handler, target, next.getAction());
                continue;
            }
            // Matching on "." plus the simple name accepts the class from any package.
            assertTrue(handler, next.getComponent().getClassName().endsWith("." + target));
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            // Gives the new screen's posted work 300 ms to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertNotNull(handler, screen.get().getWindow().getDecorView());
            // Each screen is torn down before the next one is opened, so its work does not run
            // into the next check.
            screen.pause().stop().destroy();
        }
        // The map covers every entry except Home, Add or Edit and Ads free. Adding those three
        // pins the drawer to exactly these entries.
        assertEquals(expected.size() + 3, rows.size());
        assertNotNull(drawerRow(main, "onShareApkClick"));

        drawerRow(main, "onAddOrEditClick").performClick();
        // Add or Edit opens a bottom sheet on the main screen instead of starting another screen.
        assertNotNull(main.bottomSheetDialog);
    }

    @Test
    public void adsFreeStaysUnpaidWithoutTheStore() throws Exception {
        DictionaryActivity main = startApp();
        drawerRow(main, "onAdsFreeClick").performClick();
        // Gives the purchase attempt a second to run. With no store in the test environment, it
        // never becomes ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PreferenceStore.getBoolean(app, "a40", false));
        assertFalse(main.billingManager.ready);
        // Without a purchase the entry stays in the drawer.
        assertNotNull(drawerRow(main, "onAdsFreeClick"));

        // only a purchase the store reports unlocks it
        main.billingManager.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        assertTrue(PreferenceStore.getBoolean(app, "a40", false));
        // drawerRow rebuilds from the adapter, so a null result shows that the entry was removed
        // after the purchase.
        assertNull(drawerRow(main, "onAdsFreeClick"));
        // and the ring menu's group of settings offers Theme, with its icon
        View theme = new CircularMenu(main, 2).children.get(7);
        assertEquals("Theme", ((TextView) theme.findViewById(R.id.item_title)).getText().toString());
        assertNotNull(((ImageView) theme.findViewById(R.id.item_image)).getDrawable());
    }
}
