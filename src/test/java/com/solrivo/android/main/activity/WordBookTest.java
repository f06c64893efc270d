/*
 * Robolectric tests of the word book's topic list and of the category word lists opened from it or
 * from the main screen's drawer. They also cover the letter filter, the toggle for the rows'
 * buttons, the Homophones and Homonyms screens and drag-reordering of topics. Each test starts
 * from the shipped database with k76 stored as true and a43 as 16. Screens are built with window
 * focus delivered and then polled with waitFor until their adapter exists, since adapters are set
 * after setup. Expected word lists are often read straight from the words table with dictionary(),
 * so the assertions follow the shipped data rather than fixed lists.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solrivo.android.main.activity.MainStartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import database.ShippedDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import app.drag.DragItemData;
import app.model.RangeItem;
import app.model.WordEntry;

/** The word book, the category word lists (Verbs, Idioms, Prepositions, Favorites, topics) and Homophones / Homonyms. */
@RunWith(RobolectricTestRunner.class)
public class WordBookTest {

    /**
     * The application context, used for preferences, intents and the database.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Installs the shipped word database before each test so every screen reads the same data.
        ShippedDatabase.install(app);
        // k76 is the flag the terms screen's agree button sets; it is stored as true here before
        // any screen opens.
        PreferenceStore.putBoolean(app, "k76", true);
        PreferenceStore.putInt(app, "a43", 16);
    }

    static WordBookActivity openWordBook() throws InterruptedException {
        // windowFocusChanged(true) delivers window focus as a screen on display would receive it;
        // the adapter is polled for because it is only set after setup.
        WordBookActivity book = Robolectric.buildActivity(WordBookActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> book.categoryAdapter != null);
        return book;
    }

    static CategoryActivity open(Intent intent) throws InterruptedException {
        CategoryActivity list = Robolectric.buildActivity(CategoryActivity.class, intent).setup().windowFocusChanged(true).get();
        waitFor(() -> list.adapter != null);
        return list;
    }

    /** Opens the list the screen has started (openCategory). */
    static CategoryActivity next(Activity from) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each call takes the next screen
        // started and not the same one again.
        return open(shadowOf(from).getNextStartedActivity());
    }

    static List<String> words(CategoryActivity list) {
        // Only the items the adapter holds are listed; for paged lists this can be a prefix of the
        // whole list, which is why the Verbs test compares against a sublist and uses
        // getTotalCount for full sizes.
        List<String> words = new ArrayList<>();
        for (WordEntry entry : list.adapter.getItems()) words.add(entry.getWord());
        return words;
    }

    /** The dictionary's words of the part of speech that start with the text, in list order. */
    private List<String> dictionary(String pos, String start) {
        List<String> words = new ArrayList<>();
        // The pattern start% matches every word beginning with start, so an empty start matches
        // the whole part of speech; sorting with collate nocase gives the order the lists are
        // compared in. The cursor is closed by try-with-resources.
        try (android.database.Cursor cursor = Util.openWordDatabase(app).rawQuery("select word from words where pos = '" + pos
                + "' and word like '" + start + "%' order by word collate nocase")) {
            while (cursor.moveToNext()) words.add(cursor.getString(0));
        }
        return words;
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolls first and lets the looper run for 100 ms so the row is laid out;
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theWordBookShowsTheTopicsAndATapOpensATopicsWords() throws Exception {
        DictionaryActivity main = MainStartTest.startApp();
        // Clicks the drawer row found by its onCategory handler; the word book is then built from
        // the intent the main screen started.
        MainStartTest.drawerRow(main, "onCategory").performClick();
        WordBookActivity book = Robolectric.buildActivity(WordBookActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().windowFocusChanged(true).get();
        // Waits for category 7 to reach state 6 before its row's word count is read.
        waitFor(() -> book.categoryAdapter != null && book.categoryAdapter.getCategory(7).getState() == 6);
        assertEquals(60, book.categoryAdapter.getItemCount());
        assertEquals("Education", book.categoryAdapter.getCategory(0).getName());
        assertEquals("Health", book.categoryAdapter.getCategory(59).getName());
        View fruits = row(book.recyclerView, 7);
        assertEquals("Fruits", ((TextView) fruits.findViewById(R.id.cat)).getText().toString());
        // Fruits shows six words, matching the six words the opened list holds.
        assertEquals("Words:6", ((TextView) fruits.findViewById(R.id.count)).getText().toString());
        fruits.performClick();
        CategoryActivity list = next(book);
        assertEquals("Fruits", title(list));
        assertEquals(List.of("apple", "apricot", "cherry", "grape", "pear", "pomegranate"), words(list));
    }

    @Test
    public void theDrawerOpensVerbsIdiomsAndPrepositionsAndFavoritesOpensTheFavorites() throws Exception {
        DictionaryActivity main = MainStartTest.startApp();
        MainStartTest.drawerRow(main, "onVerbDrawerItemsClick").performClick();
        CategoryActivity verbs = next(main);
        assertEquals("Verbs", title(verbs));
        // The loaded verbs must be exactly the first entries of the dictionary's verbs in nocase
        // order.
        assertEquals(dictionary("verb", "").subList(0, words(verbs).size()), words(verbs));
        MainStartTest.drawerRow(main, "onIdiomsClick").performClick();
        CategoryActivity idioms = next(main);
        assertEquals("Idioms & Phrases", title(idioms));
        assertEquals("good morning", words(idioms).get(1));
        // Item 1's meaning is checked alongside its word, so the list carries the shipped
        // translation of each entry.
        assertEquals("sabahınız xeyir", idioms.adapter.getItems().get(1).getMeaning());
        MainStartTest.drawerRow(main, "onPrepositionClick").performClick();
        CategoryActivity prepositions = next(main);
        assertEquals("Prepositions", title(prepositions));
        // getTotalCount covers every preposition even when only part of the list is loaded.
        assertEquals(dictionary("preposition", "").size(), prepositions.adapter.getTotalCount());
        // The favorites handler is called directly with a null view.
        main.onFavClick(null);
        CategoryActivity favorites = next(main);
        assertEquals("Favorites", title(favorites));
        // With no favorites stored, the empty message is shown.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aLetterFiltersTheListAndAllShowsItAgain() throws Exception {
        CategoryActivity verbs = open(new Intent(app, CategoryActivity.class).putExtra("category", "v").putExtra("title", "Verbs"));
        ViewGroup bar = verbs.findViewById(R.id.filter_bar);
        // Child 0 of the filter bar is All and the letters follow from index 1, so 'B' - 'A' + 1 =
        // 2 is the B button.
        bar.getChildAt('B' - 'A' + 1).performClick();
        // Filtering on B leaves exactly the verbs starting with b, in the same order.
        assertEquals(dictionary("verb", "b"), words(verbs));
        assertEquals(View.GONE, verbs.findViewById(R.id.empty).getVisibility());
        // All brings back the full count.
        bar.getChildAt(0).performClick();
        assertEquals(dictionary("verb", "").size(), verbs.adapter.getTotalCount());
    }

    @Test
    public void anEmptyListShowsTheEmptyMessage() throws Exception {
        CategoryActivity verbs = open(new Intent(app, CategoryActivity.class).putExtra("category", "v").putExtra("title", "Verbs"));
        assertEquals(View.GONE, verbs.findViewById(R.id.empty).getVisibility());
        ((ViewGroup) verbs.findViewById(R.id.filter_bar)).getChildAt('Z' - 'A' + 1).performClick();
        assertEquals(View.VISIBLE, verbs.findViewById(R.id.empty).getVisibility());
        assertEquals(0, words(verbs).size());
    }

    @Test
    public void theExpandButtonShowsAndHidesTheButtonsOfTheRows() throws Exception {
        CategoryActivity fruits = open(new Intent(app, CategoryActivity.class).putExtra("category", "7").putExtra("title", "Fruits"));
        // Rows start with their action buttons shown.
        assertEquals(View.VISIBLE, row(fruits.recyclerView, 1).findViewById(R.id.actions).getVisibility());
        fruits.findViewById(R.id.expand).performClick();
        // The row is fetched again after each click rather than reusing the earlier view.
        assertEquals(View.GONE, row(fruits.recyclerView, 1).findViewById(R.id.actions).getVisibility());
        // The default passed is true, so reading false proves the click wrote k72 as false.
        assertFalse(PreferenceStore.getBoolean(app, "k72", true));
        fruits.findViewById(R.id.expand).performClick();
        assertEquals(View.VISIBLE, row(fruits.recyclerView, 1).findViewById(R.id.actions).getVisibility());
    }

    @Test
    public void homophonesAndHomonymsListTheirSetsAndAnswerModeHidesAndShowsTheMeanings() throws Exception {
        HomophonesActivity homophones = Robolectric.buildActivity(HomophonesActivity.class,
                new Intent(app, HomophonesActivity.class).putExtra("title", "Homophones")).setup().windowFocusChanged(true).get();
        waitFor(() -> homophones.adapter != null && homophones.adapter.getItems().size() > 1);
        assertEquals("Homophones", title(homophones));
        // The list starts with the pair sail and sale, each word with its own meaning.
        assertEquals("sail", homophones.adapter.getItems().get(0).getWord());
        assertEquals("yelkən", homophones.adapter.getItems().get(0).getMeaning());
        assertEquals("sale", homophones.adapter.getItems().get(1).getWord());
        RecyclerView list = homophones.findViewById(R.id.rv);
        View sale = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, sale.findViewById(R.id.divider).getVisibility());
        TextView answer = homophones.findViewById(R.id.answer);
        answer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the first click the toggle offers Show Answers and the meanings turn INVISIBLE,
        // keeping their space, rather than GONE.
        assertEquals("Show Answers", answer.getText().toString());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.meaning).getVisibility());
        answer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second click shows the meanings again.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.meaning).getVisibility());

        HomophonesActivity homonyms = Robolectric.buildActivity(HomophonesActivity.class,
                new Intent(app, HomophonesActivity.class).putExtra("title", "Homonyms")).setup().windowFocusChanged(true).get();
        waitFor(() -> homonyms.adapter != null && homonyms.adapter.getItems().size() > 1);
        assertEquals(List.of("desert", "dessert"), List.of(homonyms.adapter.getItems().get(0).getWord(),
                homonyms.adapter.getItems().get(1).getWord()));
        assertEquals("səhra", homonyms.adapter.getItems().get(0).getMeaning());
        // each word of the sets (86 homophones, 40 homonyms) shows a meaning
        for (HomophonesActivity screen : List.of(homophones, homonyms)) {
            int words = screen == homophones ? 86 : 40;
            waitFor(() -> {
                // Each poll asks for the next page, so the loop pages through the list until at
                // least the expected count is loaded or waitFor gives up.
                screen.adapter.loadNextPage();
                return screen.adapter.getItems().size() >= words;
            });
            // The word is the failure message, so a missing meaning names its word.
            for (WordEntry word : screen.adapter.getItems()) assertNotNull(word.getWord(), word.getMeaning());
        }
    }

    @Test
    public void aDraggedTopicKeepsItsPlaceItsCountAndItsWords() throws Exception {
        WordBookActivity book = openWordBook();
        // Fish is topic 3 in the initial order.
        RangeItem fish = book.categoryAdapter.getCategory(3);
        DragItemData dragged = new DragItemData(fish, fish.getStep());
        View first = book.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Started, location and ended are sent in that order, as during a real drag; the location
        // event places the dragged topic over row 0.
        drag(book, DragEvent.ACTION_DRAG_STARTED, dragged, first);
        drag(book, DragEvent.ACTION_DRAG_LOCATION, dragged, first);
        drag(book, DragEvent.ACTION_DRAG_ENDED, dragged, first);
        // The stored order starts with topic 3 followed by 0, 1, 2, 4 and 5, so Fish moved to the
        // front and the other topics kept their relative order.
        assertTrue(PreferenceStore.getString(app, "k96", "").startsWith("3:0:1:2:4:5"));
        // the counts are counted again, by topic, for the new order
        PreferenceStore.remove(app, "k98");
        WordBookActivity again = openWordBook();
        // Waits for the topic now at position 1 to reach state 6, as in the first test, before
        // reading the top row's count.
        waitFor(() -> again.categoryAdapter.getCategory(1).getState() == 6);
        View top = row(again.recyclerView, 0);
        assertEquals("Fish", ((TextView) top.findViewById(R.id.cat)).getText().toString());
        assertEquals("Words:4", ((TextView) top.findViewById(R.id.count)).getText().toString());
        top.performClick();
        // Fish, moved to the top, still opens its own four words.
        assertEquals(List.of("carp", "salmon", "sturgeon", "trout"), words(next(again)));
    }

    private static void drag(WordBookActivity book, int action, Object state, View over) {
        // Sends the event straight to the screen's drag handler; x and y lie one pixel inside the
        // target row's top-left corner, so the point falls within that row, and the local state
        // carries the dragged item.
        book.dragHandler.onDrag(book.recyclerView, DragEventBuilder.newBuilder().setAction(action)
                .setX(over.getLeft() + 1).setY(over.getTop() + 1).setLocalState(state).build());
        // Runs the work the handler posts to the main looper before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
