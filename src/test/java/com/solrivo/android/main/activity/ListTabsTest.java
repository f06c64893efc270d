/*
 * Robolectric tests for the list tabs of DictionaryActivity. They cover letter-paged common and
 * important words, history with sessions, date ranges and sort order, favourites, the
 * word-of-the-day log, and the scan tab that splits shared text. The static helpers share one
 * activity in a static field that start sets, so start must run first in each test before idle,
 * show, choose, more or count. idle moves threads, posts and frames forward; choose answers the
 * material dialog on screen, and more works the overflow popup. Expected lists often come from
 * database queries, so the tests follow the shipped data. The tall class-wide screen lets many
 * rows be laid out at once.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.adapter.BasePagingAdapter;
import app.adapter.HistoryAdapter3;
import app.adapter.SearchBase;

/** The main screen's list tabs: Common, Important, History, Favorites, Log, Scan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ListTabsTest {
    /**
     * HOUR is in milliseconds. NOW is read once when the class loads, so every timestamp in a test
     * is measured from the same instant.
     */
    static final long HOUR = 3600_000L, NOW = System.currentTimeMillis();
    /**
     * Set by start and read by every helper.
     */
    static DictionaryActivity activity;

    /** Runs the app's threads, posts and frames (a frame moves the pager's scroll on). */
    static void idle() throws InterruptedException {
        // Twelve rounds of sleeping 40 ms, which lets background threads run, then advancing the
        // main looper 200 ms. A round that follows layout (nonzero width) also draws the window
        // onto a bitmap, so the pager's scroll moves on.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() > 0) root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 idle rounds without failing; the assertions that follow report a
        // condition that never held.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) idle();
    }

    /** Starts the main screen as the launcher does; its first start imports the shipped database. */
    static DictionaryActivity start(Intent intent) throws Exception {
        PreferenceStore.putBoolean(RuntimeEnvironment.getApplication(), "k76", true);
        // The field is assigned before waitFor, because idle reads the window through it.
        activity = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().windowFocusChanged(true).get();
        // The pager is in place some time after setup, so the test waits for it.
        waitFor(() -> activity.viewPager != null);
        return activity;
    }

    static DictionaryActivity start() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class));
    }

    static void show(int tab) throws Exception {
        // The pager's move to the tab is carried forward by idle's frames.
        activity.viewPager.setCurrentItem(tab);
        idle();
    }

    static RecyclerView list(Fragment fragment) {
        // Every list fragment keeps its rows in a view with id rv.
        return fragment.getView().findViewById(R.id.rv);
    }

    /** The words of the rows shown, top down. */
    static List<String> words(Fragment fragment) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list(fragment).getChildCount(); i++) {
            TextView word = list(fragment).getChildAt(i).findViewById(R.id.word);
            // Rows with no word view, or with an empty one, are left out, so only word rows are
            // counted.
            if (word != null && word.length() > 0) words.add(word.getText().toString());
        }
        return words;
    }

    /** Taps a choice of the dialog shown (none: keeps the one picked), then OK. */
    static void choose(String choice) throws Exception {
        idle();
        // If several dialog fragments are present, the last one in the manager's list is used.
        Dialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) dialog = (Dialog) ((DialogFragment) f).getDialog();
        // With no choice given, the dialog's current selection is kept and only OK is pressed.
        if (choice != null) find(dialog.getWindow().getDecorView(), choice).performClick();
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        idle();
    }

    static View find(View view, String text) {
        // Matches exact text with no check that the view is shown, unlike DictionaryTest's find,
        // so hidden views can match too.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps "More" in the app bar, then the item of its menu with the title (none: no item); returns the menu's titles. */
    static List<String> more(String title) throws Exception {
        ViewGroup bar = activity.findViewById(R.id.top_right);
        // The overflow button is the last child of top_right.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // The popup's content is a ListView whose adapter items are the menu's MenuItems.
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        // The item is clicked by the position of its title in the list just read.
        if (title != null) menu.performItemClick(null, titles.indexOf(title), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    static int count(String table) {
        return Util.queryCount(activity.database, "select count(*) from " + table);
    }

    /** The first words of the dictionary (its words that match the condition) in list order. */
    static List<String> first(String where, int count) {
        List<String> words = new ArrayList<>();
        // Words matching the condition, in alphabetical order and limited to count;
        // try-with-resources closes the cursor.
        try (android.database.Cursor cursor = activity.database.rawQuery("select word from words where " + where + " order by word limit " + count)) {
            while (cursor.moveToNext()) words.add(cursor.getString(0));
        }
        return words;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void commonWordsShowALetterAtATimeAndTheWordTypedInTheSearchBox() throws Exception {
        start();
        show(DictionaryActivity.commonTab);
        // The tab opens on letter A, so its first three rows equal the first three words that
        // begin with a.
        assertEquals(first("word like 'a%'", 3), words(activity.commonFragment).subList(0, 3));
        // Tapping the letter F reloads the list with words that begin with f.
        find(activity.commonFragment.getView(), "F").performClick();
        idle();
        assertEquals(first("word like 'f%'", 3), words(activity.commonFragment).subList(0, 3));

        // Typing in the search box moves the common list so that "good" is its first row, with the
        // letter G selected.
        activity.getSearchField().setText("good");
        idle();
        assertEquals("good", words(activity.commonFragment).get(0));
        assertTrue(find(activity.commonFragment.getView(), "G").isSelected());
    }

    @Test
    public void importantWordsAreOnlyTheImportantOnes() throws Exception {
        start();
        show(DictionaryActivity.importantTab);
        // The important tab also opens on letter A, showing only rows with speciality=1.
        assertEquals(first("speciality=1 and word like 'a%'", 2), words(activity.importantFragment).subList(0, 2));
        for (String word : words(activity.importantFragment))
            assertEquals(1, Util.queryCount(activity.database, "select count(*) from words where speciality=1 and word='" + word + "'"));
    }

    @Test
    public void historyListsTheWordsLookedUpBySessionDateRangeAndSortOrder() throws Exception {
        start();
        // Entries from 8 days ago, 2 hours 10 minutes ago and 2 hours ago come first; two are then
        // saved now, 5 ms apart, so "apple" is the newest.
        Util.insertWordRecord("wn_history_new", "sad", "", NOW - 8 * 24 * HOUR, activity.database);
        Util.insertWordRecord("wn_history_new", "happy", "", NOW - 2 * HOUR - 600_000, activity.database);
        Util.insertWordRecord("wn_history_new", "go", "", NOW - 2 * HOUR, activity.database);
        Util.saveHistoryWord("bread", "çörək", activity.database, activity);
        Thread.sleep(5);
        Util.saveHistoryWord("apple", "alma", activity.database, activity);
        show(DictionaryActivity.historyTab);
        // History lists the newest entry first.
        assertEquals(Arrays.asList("apple", "bread", "go", "happy", "sad"), words(activity.historyFragment));

        // The first bottom button opens the session dialog, and keeping its default choice leaves
        // the labels ready to read.
        activity.onBottomFirstClick(null);
        choose(null);
        CharSequence[] sessions = ((HistoryAdapter3) activity.historyFragment.getAdapter()).getSessionLabels();
        // Here the dialog offers four labels; the third selects the session with the two entries
        // 10 minutes apart, go and happy.
        assertEquals(4, sessions.length);
        activity.onBottomFirstClick(null);
        choose(sessions[2].toString());
        assertEquals(Arrays.asList("go", "happy"), words(activity.historyFragment));

        // The third bottom button picks a date range; "Last 7 days" drops "sad", which is 8 days
        // old, and the label shows in text_3.
        activity.onBottomThirdClick(null);
        choose("Last 7 days");
        assertEquals(Arrays.asList("apple", "bread", "go", "happy"), words(activity.historyFragment));
        assertEquals("Last 7 days", ((TextView) activity.historyFragment.getView().findViewById(R.id.text_3)).getText());

        // The second bottom button picks the sort; "Word Asc" orders the rows alphabetically, and
        // its label shows in text_2.
        activity.onBottomSecondClick(null);
        choose("Word Asc");
        assertEquals(Arrays.asList("apple", "bread", "go", "happy"), words(activity.historyFragment));
        assertEquals("Word Asc", ((TextView) activity.historyFragment.getView().findViewById(R.id.text_2)).getText());
    }

    @Test
    public void historyIsAddedToTheFavoritesSharedAndClearedAfterTheConfirm() throws Exception {
        start();
        Util.saveHistoryWord("bread", "çörək", activity.database, activity);
        Util.saveHistoryWord("water", "su", activity.database, activity);
        show(DictionaryActivity.historyTab);
        activity.onMenuItemClick(new RoboMenuItem(R.id.add_all_favorites));
        idle();
        assertTrue(Util.isFavorite("bread", activity.database) && Util.isFavorite("water", activity.database));

        activity.onMenuItemClick(new RoboMenuItem(R.id.share_word));
        idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share may come as a chooser that wraps the send intent in EXTRA_INTENT; it is
        // unwrapped before the text is read.
        if (share.hasExtra(Intent.EXTRA_INTENT)) share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("water") && text.contains("bread"));

        activity.onMenuItemClick(new RoboMenuItem(R.id.clear_all));
        // Clear all only asks first, so both history rows remain until OK.
        assertEquals(2, count("wn_history_new"));
        choose(null);
        assertEquals(0, count("wn_history_new"));
        assertTrue(words(activity.historyFragment).isEmpty());
        assertTrue(activity.historyFragment.getView().findViewById(R.id.layout_no_data).isShown());
    }

    @Test
    public void favoritesListTheFavoriteWordsAndRemoveOne() throws Exception {
        start();
        Util.addFavorite("bread", "çörək", activity.database);
        // The 5 ms gap makes "water" the newer favourite, and favourites list the newest first.
        Thread.sleep(5);
        Util.addFavorite("water", "su", activity.database);
        show(DictionaryActivity.favoriteTab);
        assertEquals(Arrays.asList("water", "bread"), words(activity.favoriteFragment));
        // a long press offers Speak, which speaks the word pressed
        list(activity.favoriteFragment).getChildAt(1).performLongClick();
        idle();
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The Speak item is found by its id, so the menu's order does not matter.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.speak) menu.performItemClick(null, i, 0);
        }
        assertEquals("water", shadowOf(activity.primaryTts).getLastSpokenText());
        // The delete control on that row removes "water" from the list and from the favourites.
        list(activity.favoriteFragment).getChildAt(1).findViewById(R.id.del).performClick();
        idle();
        assertEquals(Arrays.asList("bread"), words(activity.favoriteFragment));
        assertFalse(Util.isFavorite("water", activity.database));
    }

    @Test
    public void favoritesAreAllRemovedFromTheMoreMenu() throws Exception {
        start();
        Util.addFavorite("bread", "çörək", activity.database);
        Util.addFavorite("water", "su", activity.database);
        show(DictionaryActivity.favoriteTab);
        more("Remove All From Favorite");
        idle();
        // The favourites table, wn_lwp_new, is empty after the menu action.
        assertEquals(0, count("wn_lwp_new"));
        assertTrue(words(activity.favoriteFragment).isEmpty());
    }

    @Test
    public void theWordTabsMoreMenusHoldOnlyWhatTheirHandlerServes() throws Exception {
        start();
        for (int tab : new int[]{DictionaryActivity.homeTab, DictionaryActivity.commonTab, DictionaryActivity.importantTab}) {
            show(tab);
            // On each of the three tabs, every title in the More menu is clicked, reopening the
            // menu each time; the test passes if no handler throws.
            for (String title : more(null)) more(title);
        }
    }

    @Test
    public void logListsEachWordOfTheDayShown() throws Exception {
        start();
        show(DictionaryActivity.logTab);
        // The log may already hold rows, so counts are taken relative to the number at the start.
        int shown = count("wn_word_of_day");
        // Each new word of the day adds one log row and stores its word under k44.
        activity.onNewWordOfDayClick(null);
        waitFor(() -> count("wn_word_of_day") == shown + 1);
        idle();
        String first = PreferenceStore.getString(activity, "k44", null);
        activity.onNewWordOfDayClick(null);
        // The second word must differ from the first, so the two rows can be told apart.
        waitFor(() -> count("wn_word_of_day") == shown + 2 && !first.equals(PreferenceStore.getString(activity, "k44", null)));
        idle();
        // The tab is shown again so the list reloads.
        show(DictionaryActivity.logTab);
        assertEquals(shown + 2, count("wn_word_of_day"));
        // The log lists the newest word first.
        assertEquals(PreferenceStore.getString(activity, "k44", null), words(activity.logFragment).get(0));
        assertEquals(first, words(activity.logFragment).get(1));
    }

    @Test
    public void scanSplitsSharedTextIntoWordsKeepsTheMinimumLengthAndSorts() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class).setAction(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "I go to school with my friend, a good teacher."));
        // A shared text of several words opens on the words tab even when it is the intent that
        // starts the activity.
        assertEquals(DictionaryActivity.wordsTab, activity.viewPager.getCurrentItem());
        // The words appear in the sentence's order, without duplicates; "I", "my" and "a" are not
        // among them.
        assertEquals(Arrays.asList("go", "to", "school", "with", "friend", "good", "teacher"), words(activity.scanFragment));
        // Row 3 is "school", and its meaning is filled in next to it.
        assertEquals("məktəb", ((TextView) list(activity.scanFragment).getChildAt(3).findViewById(R.id.meaning)).getText());

        activity.onBottomSecondClick(null);
        // "Length Desc" puts longer words first; among words of equal length, sentence order is
        // kept (school before friend, go before to).
        choose("Length Desc");
        assertEquals(Arrays.asList("teacher", "school", "friend", "with", "good", "go", "to"), words(activity.scanFragment));

        activity.showOptionDialog(20);
        // Choosing "5" stores the index 4 under k78, and only words of five letters or more
        // remain, listed in sentence order.
        choose("5");
        assertEquals(4, PreferenceStore.getInt(activity, "k78", 0));
        assertEquals(Arrays.asList("school", "friend", "teacher"), words(activity.scanFragment));
    }

    @Test
    public void savedWordListsReadTwentyWordsAtATimeAsTheyScroll() throws Exception {
        start();
        // Ninety entries, one second apart, with word100 the newest and word189 the oldest.
        for (int i = 0; i < 90; i++) Util.insertWordRecord("wn_history_new", "word" + (100 + i), "", NOW - i * 1000, activity.database);
        show(DictionaryActivity.historyTab);
        BasePagingAdapter adapter = activity.historyFragment.getAdapter();
        // The adapter counts the 90 entries plus two extra rows, while only 40 entries are read at
        // first.
        assertEquals(90 + 2, adapter.getItemCount());
        assertEquals(40, adapter.getSize());
        // Scrolling to the end reads the rest; the entries start at index 1, so index 90 holds the
        // oldest, word189.
        list(activity.historyFragment).scrollToPosition(89);
        waitFor(() -> adapter.getSize() == 90);
        assertEquals("word189", adapter.getEntry(90).getWord());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void anAToZListReadsFiftyWordsOfTheLetterAtATime() throws Exception {
        start();
        // Inserts xword100 to xword219 straight into the words table, and then reloads the common
        // list.
        for (int i = 0; i < 120; i++) activity.database.execSQL("insert into words (word, meaning) values ('xword" + (100 + i) + "', 'm')");
        show(DictionaryActivity.commonTab);
        activity.commonFragment.reloadList();
        idle();
        // Searching jumps to xword150, which becomes the first row shown.
        activity.commonFragment.searchWord("xword150");
        idle();
        assertEquals("xword150", words(activity.commonFragment).get(0));
        SearchBase adapter = (SearchBase) list(activity.commonFragment).getAdapter();
        // The adapter reports all 120 positions, but position 110 has not been read yet and gives
        // null.
        assertEquals(120, adapter.getItemCount());
        assertNull(adapter.getWordAt(110));
        list(activity.commonFragment).scrollToPosition(110);
        idle();
        // Scrolling there reads its block; position 110 holds xword210, so position 0 is xword100.
        assertEquals("xword210", adapter.getWordAt(110).getWord());
    }
}
