/*
 * Runs the real main activity and its word database under Robolectric. Each test starts from
 * setUp, which waits until the card of type 1001 is in the list. Helpers read rows as
 * "code:top|bottom" strings and find a row's view by its type. Background lookups finish only
 * while idle() alternates real sleeps with main-looper time, so each action that loads data is
 * followed by a call to it.
 */
package app.dictionary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.CodeHolder;
import app.model.QuestionRecord;
import app.model.SearchPair;
import app.model.SearchResultItem;
import database.WordDatabase;

/** The Home tab: a looked-up word's result as the display settings shape it, and the daily cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private DictionaryActivity activity;
    private MainFragment home;

    /** Starts the main screen as the launcher does once the terms are agreed; it imports the database. */
    @Before
    public void setUp() {
        PreferenceStore.putBoolean(RuntimeEnvironment.getApplication(), "k76", true);
        activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        activity.onWindowFocusChanged(true);
        // Polls for at most 40 idle rounds; indexOf gives -1 while the fragment or its adapter is
        // missing, so the loop also waits for the fragment to be created.
        for (int i = 0; i < 40 && (activity.homeFragment == null || indexOf(activity.homeFragment, 1001) == -1); i++) {
            idle();
        }
        home = activity.homeFragment;
    }

    /** Runs the main looper while the background lookups finish. */
    private static void idle() {
        // Each round moves the looper's clock on by 250 ms and sleeps 30 ms of real time so worker
        // threads can post their results, giving 3 s of looper time in all.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Home's rows: "code:top|bottom". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Walks until getItem returns null, so it relies on the adapter answering null past its
        // last item.
        for (int i = 0; home.adapter.getItem(i) != null; i++) {
            CodeHolder item = home.adapter.getItem(i);
            // Rows that are not SearchPair get empty text, leaving just "code:".
            String text = item instanceof SearchPair ? ((SearchPair) item).getTop() + "|" + ((SearchPair) item).getBottom() : "";
            rows.add(item.getCode() + ":" + text);
        }
        return rows;
    }

    private int indexOf(int code) {
        return indexOf(home, code);
    }

    private static int indexOf(MainFragment home, int code) {
        return home.adapter == null ? -1 : home.adapter.indexOfType(code);
    }

    /** The view of Home's row of that type, scrolled into sight. */
    private View rowView(int code) {
        // Adapter position 0 is the blank row the header lies over (see the header test), so an
        // item's view sits one position after its index.
        int position = indexOf(code) + 1;
        home.layoutManager.scrollToPositionWithOffset(position, 0);
        idle();
        // A view holder exists only for a laid-out row, which is why the scroll and idle come
        // first; otherwise this is null and throws.
        return home.verbList.findViewHolderForAdapterPosition(position).itemView;
    }

    private void search(String word) {
        home.searchWord(word);
        idle();
    }

    /** The view showing the text, or described by it. */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                || text.equals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void wordTypedInTheSearchShowsItsResult() {
        activity.getSearchField().setText("go");
        activity.getSearchField().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        // Row 0 is the header, of type 4, with the word's meanings joined by commas.
        assertEquals("4:getmək, yola düşmək|null", rows().get(0));
        assertNotNull(find(rowView(4), "go"));
        // With default settings, each section header carries its code: Parts of speech 0, Details
        // 1, Synonyms 2, Antonyms 3. Its rows follow: subheads 5, meanings 10, relevant phrase 14,
        // example 15, synonym 20, antonym 21. An antonym's top holds its meaning when the data has
        // one.
        assertEquals(List.of("4:getmək, yola düşmək|null", "0:null|Parts of speech", "5:null|Verb", "10:null|getmək",
                "10:null|yola düşmək", "5:null|Relevant", "14:davam etmək|go on", "1:null|Details", "5:null|Verb",
                "15:We go to school every day.|null", "2:null|Synonyms", "20:null|leave", "20:null|move",
                "3:null|Antonyms", "21:gəlmək|come", "21:null|stay"), rows());
        // The example row's view puts a bullet before the text kept in the row.
        assertNotNull(find(rowView(15), "\u2022 We go to school every day."));
        // The searched word is read back from wn_history_new; try-with-resources closes the
        // cursor.
        try (Cursor history = WordDatabase.getInstance(activity).rawQuery("select word from wn_history_new")) {
            assertTrue(history.moveToFirst());
            assertEquals("go", history.getString(0));
        }
    }

    @Test
    public void displaySettingsShapeTheResult() {
        PreferenceStore.putBoolean(activity, "K15", false);   // no examples
        PreferenceStore.putBoolean(activity, "K16", false);   // no synonyms
        PreferenceStore.putBoolean(activity, "k56", true);    // antonyms as a paragraph
        PreferenceStore.putBoolean(activity, "k53", false);   // without their meanings
        PreferenceStore.putBoolean(activity, "a32", false);   // no relevant phrases
        PreferenceStore.putInt(activity, "a28", 1);           // one basic verb meaning, then "More Words"
        PreferenceStore.putString(activity, "b57", "3:1:0:2"); // antonyms first
        // applySettings runs before the search so that the new preferences shape the rows below.
        home.applySettings();
        search("go");

        // Traced: order "3:1:0:2" puts Antonyms first. Details and Synonyms vanish with examples
        // and synonyms off. The antonyms merge into one 21 row without their meanings, and the
        // Relevant block is gone. With a28 at 1, one meaning shows, then the type 6 "More" row at
        // index 6.
        assertEquals(List.of("4:getmək, yola düşmək|null", "3:null|Antonyms", "21:null|come, stay",
                "0:null|Parts of speech", "5:null|Verb", "10:null|getmək", "6:null|More Words...."), rows());
        // The argument is the More row's index, 6; the hidden meaning then takes index 6 and a
        // type 7 "Less" row follows it.
        home.adapter.toggleMoreLess(6);
        assertEquals(List.of("10:null|yola düşmək", "7:null|Less Words..."), rows().subList(6, 8));
        // Index 3 is the Parts of speech header; collapsing it drops the rows after it.
        home.adapter.toggleExpand(3);
        assertEquals(List.of("4:getmək, yola düşmək|null", "3:null|Antonyms", "21:null|come, stay",
                "0:null|Parts of speech"), rows());
    }

    @Test
    public void azerbaijaniWordShowsItsEnglishWords() {
        search("kitab");
        // Row 0 is the header item: the typed word as name and its English word as alternate name.
        SearchResultItem header = (SearchResultItem) home.adapter.getItem(0);
        assertEquals("kitab", header.getName());
        assertEquals("book", header.getAlternateName());
        assertTrue(rows().contains("11:kitab|book"));
    }

    @Test
    public void unknownWordOffersItsLinks() {
        search("xyzzy");
        // For a word with no result the caption appears, offering Speak but not Translate
        // Sentence.
        View caption = home.rootView.findViewById(R.id.caption);
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertNotNull(find(caption, "Speak"));
        assertNull(find(caption, "Translate Sentence"));

        find(caption, "Web Search").performClick();
        // Web Search starts ACTION_WEB_SEARCH with the word under the "query" extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("xyzzy", web.getStringExtra("query"));

        find(caption, "Edit to Search").performClick();
        assertEquals("xyzzy", activity.getSearchField().getText().toString());
    }

    @Test
    public void theHeaderLiesOverTheListsTopAndSlidesAwayAsItScrolls() {
        View tabs = activity.findViewById(R.id.tabs);
        View room = home.verbList.findViewHolderForAdapterPosition(0).itemView;
        int[] tabsAt = new int[2], roomAt = new int[2];
        tabs.getLocationOnScreen(tabsAt);
        room.getLocationOnScreen(roomAt);
        // The tabs' bottom edge and the first row's bottom edge lie at the same screen height, so
        // that row is blank space under the overlaid header.
        assertEquals(tabsAt[1] + tabs.getHeight(), roomAt[1] + room.getHeight());
        home.verbList.scrollBy(0, 40);
        assertTrue(tabs.getTranslationY() < 0);
    }

    @Test
    public void aTabSwitchNamesTheTabInTheAppBarAndLeavesTheCardsHeading() {
        ViewGroup header = (ViewGroup) activity.findViewById(R.id.tabs).getParent();
        TextView bar = header.findViewById(R.id.title);
        // The card's own title is read before the switch; it must stay the same while the bar's
        // title changes.
        TextView card = rowView(1001).findViewById(R.id.title);
        String heading = card.getText().toString();
        find(header, "History").performClick();
        idle();
        assertEquals("History", bar.getText().toString());
        find(header, "Home").performClick();
        idle();
        assertEquals("Home", bar.getText().toString());
        assertEquals(heading, card.getText().toString());
    }

    @Test
    public void dailyCardsShowAndFollowTheirSettings() {
        // Card 1001 shows the word saved under k44 and card 1003 the text saved under b2; the quiz
        // card 1004 is present, and 1007 is absent before any search.
        assertEquals(PreferenceStore.getString(activity, "k44", null), ((SearchPair) home.adapter.getItem(indexOf(1001))).getTop());
        assertEquals(PreferenceStore.getString(activity, "b2", null), ((SearchPair) home.adapter.getItem(indexOf(1003))).getTop());
        assertTrue(indexOf(1004) != -1);
        assertEquals(-1, indexOf(1007));

        search("go");
        PreferenceStore.putBoolean(activity, "k83", false);
        // goHome rebuilds the cards after k83 is turned off. That drops card 1003, and after the
        // search for "go" it adds 1007 with "word : meanings" on top and today's date as
        // dd-MM-yyyy below.
        home.goHome();
        idle();
        assertEquals(-1, indexOf(1003));
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals("1007:go : getmək, yola düşmək|" + today, rows().get(indexOf(1007)));
    }

    @Test
    public void cardButtonsReachTheirHandlers() {
        String word = PreferenceStore.getString(activity, "k44", null);
        // The favourite button stores the card's word as a favourite and marks the item selected.
        rowView(1001).findViewById(R.id.favorite).performClick();
        idle();
        assertTrue(Util.isFavorite(word, WordDatabase.getInstance(activity)));
        assertTrue(((SearchResultItem) home.adapter.getItem(indexOf(1001))).isSelected());

        int quote = PreferenceStore.getInt(activity, "b1", -1);
        rowView(1003).findViewById(R.id.favorite).performClick();
        idle();
        // b1 holds the _id of the quote on card 1003; its bookmark column must become 1.
        try (Cursor cursor = WordDatabase.getInstance(activity).rawQuery("select bookmark from quotes where _id=" + quote)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
        assertTrue(((SearchResultItem) home.adapter.getItem(indexOf(1003))).isSelected());

        // Closing card 1002 sets a42 to true and removes its row.
        find(rowView(1002), activity.getString(R.string.home_close)).performClick();
        idle();
        assertTrue(PreferenceStore.getBoolean(activity, "a42", false));
        assertEquals(-1, indexOf(1002));

        // A click on the card's word looks it up, making it the name in row 0.
        find(rowView(1001), word).performClick();
        idle();
        assertEquals(word, ((SearchResultItem) home.adapter.getItem(0)).getName());
    }

    @Test
    public void mcqCardChecksTheTickedAnswer() {
        View card = rowView(1004);
        QuestionRecord record = (QuestionRecord) home.adapter.getItem(indexOf(1004));
        assertNotNull(record.getQuestion());
        // The right option is the one whose text equals the stored meaning of the question's
        // title; the loop throws IndexOutOfBoundsException if none matches.
        String meaning = Util.findMeaningByWord(record.getQuestion().getTitle(), WordDatabase.getInstance(activity));
        int right = 0;
        while (!record.getQuestion().getOptions().get(right).getText().equals(meaning)) right++;
        int[] rows = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
        card.findViewById(rows[right]).performClick();
        card.findViewById(R.id.id_exam).performClick();
        idle();
        // k81 becomes 1 for a right answer and stays 0 for a wrong one (next test).
        assertEquals(1, PreferenceStore.getInt(activity, "k81", 0));
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
        // The row is fetched again after the check; the right option's icon must then be visible.
        assertEquals(View.VISIBLE, rowView(1004).findViewById(icons[right]).getVisibility());
    }

    @Test
    public void mcqCardWithEveryOptionTickedIsWrong() {
        View card = rowView(1004);
        // Ticking all four options is scored as wrong even though the right one is among them.
        for (int row : new int[]{R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4}) {
            card.findViewById(row).performClick();
        }
        card.findViewById(R.id.id_exam).performClick();
        idle();
        assertEquals(0, PreferenceStore.getInt(activity, "k81", 0));
    }

    @Test
    public void nativeAdThatIsNotFilledAddsNoRow() {
        // With k106 at 25 and no ad filled, neither the result list nor the rebuilt Home list
        // gains a type 22 row.
        PreferenceStore.putInt(activity, "k106", 25);
        search("go");
        assertEquals(-1, indexOf(22));
        home.goHome();
        idle();
        assertEquals(-1, indexOf(22));
    }
}
