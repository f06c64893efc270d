/*
 * Drives the quotes screen with Robolectric: its expandable list of grouped quotes, the filter
 * dialog that regroups it, the add and edit sheet, and the popup menu of each quote. Helpers read
 * the list back as plain strings after forcing a measure and layout, because row views exist only
 * after layout and quote titles arrive from loading threads. Tests check both what the list shows
 * and what table quotes or the preferences hold, reading the table with raw SQL. setUp starts the
 * activity with window focus and waits for its adapter, which every helper reads.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.TranslationActivityTest.views;
import static com.solrivo.android.main.activity.TranslationActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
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
import org.robolectric.shadows.ShadowToast;

import models.Quote;

/** 1000 Quotes: groups, adding and editing a quote, favourites. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Application context for the database and preference reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The activity under test, built anew by setUp before each test and read by every helper.
     */
    private QuotesActivity activity;

    @Before
    public void setUp() throws Exception {
        PreferenceStore.putBoolean(app, "k76", true);
        activity = Robolectric.buildActivity(QuotesActivity.class).setup().windowFocusChanged(true).get();
        // The adapter may not be set yet when setup returns, so helpers would otherwise meet a
        // null adapter.
        waitFor(() -> activity.adapter != null);
    }

    /** The rows of the list (a group's name, "quote - author"), once the quotes shown are loaded. */
    private List<String> rows() throws InterruptedException {
        waitFor(() -> {
            // The list is measured and laid out at a fixed 480 by 4000 so it creates row views for
            // as many rows as fit; the large height keeps whole groups on screen at once.
            activity.list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            activity.list.layout(0, 0, 480, 4000);
            for (int g = 0; g < activity.adapter.getGroupCount(); g++) {
                // Collapsed groups are skipped by the isGroupExpanded check in the loop condition;
                // a child with a null title has not loaded yet, so the wait goes on.
                for (int c = 0; activity.list.isGroupExpanded(g) && c < activity.adapter.getChildrenCount(g); c++) {
                    if (activity.adapter.getChild(g, c).getTitle() == null) return false;
                }
            }
            return true;
        });
        // the list redrawn with what the loading threads posted
        Thread.sleep(100);
        // Runs what the loading threads posted, then lays the list out again so its rows show the
        // new data.
        shadowOf(Looper.getMainLooper()).idle();
        activity.list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.list.getChildCount(); i++) {
            View row = activity.list.getChildAt(i);
            // For a group row this lookup can be null; it is used only in the child branch below.
            TextView author = row.findViewById(R.id.text_view_2);
            // Group rows are bare TextViews giving their name; child rows give text_view_1 plus "
            // - author" when the author view is visible, e.g. "Knowledge is power. - Francis
            // Bacon".
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.text_view_1)).getText()
                    + (author.getVisibility() == View.VISIBLE ? " - " + author.getText() : ""));
        }
        return rows;
    }

    /** Taps a group's name; it loads and opens. */
    private void openGroup(String name) throws InterruptedException {
        // Laying out the list first makes sure the group's row view exists to be found.
        rows();
        View group = views(activity.list, name).get(0);
        group.performClick();
        // The group row's tag is its group index; the wait ends once that group has loaded
        // children and is expanded.
        waitFor(() -> activity.adapter.hasChildren((Integer) group.getTag()) && activity.list.isGroupExpanded((Integer) group.getTag()));
    }

    /** Picks a grouping in the filter dialog. */
    private void group(String by) {
        // The dialog fragment is taken to be the first fragment of the activity; the looper is
        // idled so it is shown before its options are tapped.
        shadowOf(activity).clickMenuItem(R.id.filter_quote);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = (Dialog) ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getDialog();
        views(dialog.getWindow().getDecorView(), by).get(0).performClick();
        dialog.findViewById(Dialog.ACTION_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a quote into the add / edit sheet, then (once its author is looked up) an author. */
    private View sheet(String quote, String author) throws InterruptedException {
        // The sheet is opened only when none is showing, so a later call types into the same
        // sheet.
        if (activity.sheetContentView == null) shadowOf(activity).clickMenuItem(R.id.add_new);
        View sheet = activity.sheetContentView;
        ((EditText) sheet.findViewById(R.id.et_word)).setText(quote);
        // Whether the quote is already in the table decides which button ends up enabled: update
        // for a known quote, add for a new one; the wait lets the lookup triggered by the typed
        // text finish, and an empty quote starts no wait.
        boolean known = row(quote) != null;
        if (!quote.isEmpty()) waitFor(() -> sheet.findViewById(R.id.tv_update).isEnabled() == known
                && sheet.findViewById(R.id.tv_add).isEnabled() != known);
        // A null author leaves the author field as the lookup filled it.
        if (author != null) ((EditText) sheet.findViewById(R.id.et_meaning)).setText(author);
        return sheet;
    }

    /** "author|bookmark" of the quote in table quotes. */
    private String row(String quote) {
        try (Cursor c = Util.openWordDatabase(app).rawQuery("select author, bookmark from quotes where quote='" + quote + "'")) {
            // Returns e.g. "Thoreau|0" for an added quote not bookmarked, or null when no row
            // matches.
            return c.moveToFirst() ? c.getString(0) + "|" + c.getInt(1) : null;
        }
    }

    @Test
    public void quotesOpenGroupedByWordAndTheFilterDialogGroupsBySequenceAuthorOrFavorites() throws Exception {
        assertEquals(List.of("dream", "life", "want"), rows().subList(0, 3));
        openGroup("dream");
        assertEquals(List.of("dream", "All that we see or seem is but a dream within a dream. - Edgar Allan Poe"), rows().subList(0, 2));
        group("By Sequence");
        openGroup("1 to 50");
        assertEquals("Knowledge is power. - Francis Bacon", rows().get(1));
        group("By Author");
        assertEquals("Abraham Lincoln", rows().get(0));
        openGroup("Unknown");
        List<String> rows = rows();
        // The Unknown group comes last, and its quote shows no " - author" because the author view
        // is hidden.
        assertEquals(List.of("Unknown", "Where there is a will, there is a way."), rows.subList(rows.size() - 2, rows.size()));
        group("By Favorites");
        // With nothing favourited, the favourites grouping shows only its group name.
        assertEquals(List.of("Favorites"), rows());
    }

    @Test
    public void anEmptyQuoteIsRefusedAnAddedOneIsFoundInItsGroupAndEditingChangesItsAuthor() throws Exception {
        // An empty quote and a blank author are both refused with the same toast, and the table
        // keeps its 29 rows.
        sheet("", "Nobody").findViewById(R.id.tv_add).performClick();
        assertEquals("Please insert quote and author correctly", ShadowToast.getTextOfLatestToast());
        sheet("A quote without an author", " ").findViewById(R.id.tv_add).performClick();
        assertEquals("Please insert quote and author correctly", ShadowToast.getTextOfLatestToast());
        assertEquals(29, Util.queryCount(Util.openWordDatabase(app), "select count(*) from quotes"));

        // The quote is typed in lower case; the toast echoes it as typed, but row(quote) finds it
        // stored with a capital first letter.
        String quote = "Dreams are the touchstones of our characters.";
        View sheet = sheet("dreams are the touchstones of our characters.", "Thoreau");
        // The current first group is kept so the wait below can tell when the adapter has been
        // rebuilt with new group objects.
        Object dream = activity.adapter.getGroup(0);
        sheet.findViewById(R.id.tv_add).performClick();
        assertEquals("dreams are the touchstones of our characters. is added successfully", ShadowToast.getTextOfLatestToast());
        // the list is made again with it
        waitFor(() -> activity.adapter.getGroup(0) != dream);
        assertEquals("Thoreau|0", row(quote));
        openGroup("dream");
        assertTrue(rows().contains(quote + " - Thoreau"));

        // Typing the stored quote again makes it known, so the update button is enabled and the
        // author field is filled with Thoreau.
        sheet(quote, null);
        assertEquals("Thoreau", ((EditText) sheet.findViewById(R.id.et_meaning)).getText().toString());
        ((EditText) sheet.findViewById(R.id.et_meaning)).setText("Henry David Thoreau");
        sheet.findViewById(R.id.tv_update).performClick();
        waitFor(() -> "Henry David Thoreau is updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Henry David Thoreau|0", row(quote));
        openGroup("dream");
        assertTrue(rows().contains(quote + " - Henry David Thoreau"));
    }

    /** Taps the item of the popup menu on screen that has the title. */
    public static void clickPopupItem(String title) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // that list.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Every item whose title matches is clicked, not only the first.
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().equals(title)) items.performItemClick(null, i, 0);
        }
    }

    /** Taps the quote in the list, then the item of its popup. */
    private void popup(String quote, String item) throws InterruptedException {
        List<String> rows = rows();
        int row = 0;
        while (!rows.get(row).startsWith(quote)) row++;
        activity.list.performItemClick(activity.list.getChildAt(row), row, 0);
        clickPopupItem(item);
    }

    @Test
    public void aFavoriteIsListedUnderFavoritesAndTheHomeCardOfTheQuoteOfTheDayFollows() throws Exception {
        // the first start picked the quote of the day
        Quote day = Util.loadSettings(app, Util.openWordDatabase(app));
        group("By Sequence");
        openGroup("1 to 50");
        popup(day.getTitle(), "Add to Favorites");
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        // The default of 0 proves a 1 was written.
        assertEquals(1, PreferenceStore.getInt(app, "k80", 0));
        assertEquals(1, Util.loadSettings(app, Util.openWordDatabase(app)).getScore());

        group("By Favorites");
        List<String> rows = rows();
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).startsWith(day.getTitle()));
        popup(day.getTitle(), "Remove from Favorites");
        // The default of 1 means a result of 0 can only come from a stored value.
        assertEquals(0, PreferenceStore.getInt(app, "k80", 1));
    }
}
