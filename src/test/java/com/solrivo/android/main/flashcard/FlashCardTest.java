/*
 * Checks the flash card screen under Robolectric: setUp builds FlashCardActivity, waits for its
 * list adapter and opens the word database that the tests write into. Cards are read by scrolling
 * the ListView, laying it out by hand and polling until each row has left its loading text,
 * because rows fill in asynchronously. The popup opened from the scan_copy menu item switches the
 * card source between GRE, favorites, history, log view and random words, each with its own title
 * or empty message. The same popup also creates or removes the launcher shortcut.
 */
package com.solrivo.android.main.flashcard;

import static com.solrivo.android.main.activity.QuotesTest.clickPopupItem;
import static com.solrivo.android.main.activity.MainStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AlphabetLetters;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.WordDatabase;

/** Flash cards from each source, and their launcher shortcut. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private FlashCardActivity activity;
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        // Stored before the activity is built, so its startup already sees k76 as true.
        PreferenceStore.putBoolean(app, "k76", true);
        // windowFocusChanged(true) delivers window focus on top of what setup() runs.
        activity = Robolectric.buildActivity(FlashCardActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> activity.listView.getAdapter() != null);
        // The same database the activity reads, so rows inserted by a test show up once its source
        // is picked again.
        db = Util.openWordDatabase(app);
    }

    /** The first cards ("word: meaning"), scrolling down to each. */
    private List<String> cards(int count) throws InterruptedException {
        ListView list = activity.listView;
        List<String> cards = new ArrayList<>();
        for (int row = 0; row < count; row++) {
            // Scroll first: a ListView only holds child views for the rows on screen.
            list.setSelection(row);
            // The one-element array and the position copy exist because a lambda can only capture
            // effectively final locals; the found view leaves the lambda through the array.
            View[] card = new View[1];
            int position = row;
            waitFor(() -> {
                // Robolectric does not lay views out by itself, so each poll measures and lays out
                // at 480×800 to create and rebind the visible children.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                // The child index is relative to the first visible row: with rows 3 to 9 on
                // screen, row 5 is child 2.
                card[0] = list.getChildAt(position - list.getFirstVisiblePosition());
                // Keep polling while the card still shows its Loading placeholder.
                return !((TextView) card[0].findViewById(R.id.word_english)).getText().toString().startsWith("Loading");
            });
            cards.add(((TextView) card[0].findViewById(R.id.word_english)).getText() + ": "
                    + ((TextView) card[0].findViewById(R.id.word_bangla)).getText());
        }
        return cards;
    }

    /** Picks an item of the menu's popup (the cards' source, the shortcut). */
    private void pick(String item) throws InterruptedException {
        // The scan_copy item opens the source popup; clickPopupItem then taps the entry with that
        // label.
        shadowOf(activity).clickMenuItem(R.id.scan_copy);
        clickPopupItem(item);
        waitFor(() -> activity.listView.getAdapter() != null);
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private String emptyMessage() {
        // null while the empty view is hidden, so a null result means cards are showing.
        return activity.emptyView.getVisibility() != View.VISIBLE ? null
                : ((TextView) activity.emptyView.findViewById(R.id.empty)).getText().toString();
    }

    @Test
    public void greCardsShowEachWordOfTheGreListWithItsMeaning() throws Exception {
        // GRE is the source on a first start.
        assertEquals("Flash - GRE", title());
        // One card per word of AlphabetLetters.words; card 13 must carry the meaning the database
        // gives for zealous.
        List<String> cards = cards(AlphabetLetters.words.length);
        assertEquals("abate: azalmaq, səngimək", cards.get(0));
        assertEquals("zealous: " + Util.findMeaningByWord("zealous", db), cards.get(13));
        assertEquals(null, emptyMessage());
    }

    @Test
    public void eachSourceGivesItsCardsNewestFirstOrSaysItIsEmpty() throws Exception {
        // With nothing saved yet, favorites and then history show their empty messages instead of
        // cards.
        pick("Cards from the favorites");
        waitFor(() -> emptyMessage() != null);
        assertEquals("Flash - Favorites", title());
        assertEquals("Currently no words on Favorite. Cards will be generated with the list of words available in Favorite.", emptyMessage());
        pick("Cards from the history");
        waitFor(() -> emptyMessage() != null && emptyMessage().contains("no words on History"));

        // ins_time 2000 is newer than 1000, so candid comes before frugal: cards run newest first.
        Util.insertWordRecord("wn_history_new", "frugal", "qənaətcil", 1000, db);
        Util.insertWordRecord("wn_history_new", "candid", "səmimi, açıq", 2000, db);
        pick("Cards from the history");
        waitFor(() -> emptyMessage() == null);
        assertEquals(List.of("candid: səmimi, açıq", "frugal: qənaətcil"), cards(2));
        assertEquals(2, PreferenceStore.getInt(app, "k66", -1));
        Util.insertWordRecord("wn_lwp_new", "abate", "azalmaq, səngimək", 1000, db);
        pick("Cards from the favorites");
        assertEquals(List.of("abate: azalmaq, səngimək"), cards(1));

        // the first start put the word of the day in the log
        pick("Cards from the log view");
        assertEquals("Flash - Log View", title());
        // The card's word is the text before the colon; it must be logged exactly once in
        // wn_word_of_day.
        String word = cards(1).get(0).split(":")[0];
        assertEquals(1, Util.queryCount(db, "select count(*) from wn_word_of_day where word='" + word + "'"));

        pick("Cards from random words");
        assertEquals("Flash - Random", title());
        // its 500 cards all fill
        for (String card : cards(500)) {
            // Every one of the 500 random cards must be a speciality=1 word of the words table,
            // with the meaning the database lookup gives.
            word = card.split(":")[0];
            assertEquals(1, Util.queryCount(db, "select count(*) from words where speciality=1 and word='" + word + "'"));
            assertEquals(word + ": " + Util.findMeaningByWord(word, db), card);
        }
    }

    @Test
    public void thePopupCreatesTheFlashCardShortcutOrRemovesIt() throws Exception {
        // Create Shortcut adds a dynamic shortcut named Flash Card, and Remove Shortcut takes it
        // away again.
        pick("Create Shortcut");
        assertTrue(Util.hasDynamicShortcut(activity, "Flash Card"));
        pick("Remove Shortcut");
        assertFalse(Util.hasDynamicShortcut(activity, "Flash Card"));
    }
}
