/*
 * Robolectric tests that drive DictionaryActivity through its own controls: search and
 * suggestions, the language switch, a voice result, shared intents, the word sheet, the add/edit
 * sheet and the custom-search sheet. Each test starts the activity with MainStartTest's startApp
 * or startMain. It then acts through clicks, editor actions, activity callbacks or shadow results,
 * and uses waitFor until the asynchronous lookup, sheet or database write becomes visible.
 * Assertions read the home fragment's current word and meaning, adapter items, preferences and
 * database queries, so they rely on the shipped dictionary data. For example, "go" must map to
 * "getmək, yola düşmək".
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.MainStartTest.startApp;
import static com.solrivo.android.main.activity.MainStartTest.startMain;
import static com.solrivo.android.main.activity.MainStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.WordEntry;
import app.text.WordClickSpan;

/** The main screen: lookup, the search bar, voice and shared text, the word sheet, own words. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * Application context used to build share intents and to write preferences before an activity
     * exists.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Types the word in the search bar and presses the keyboard's search key. */
    static void search(DictionaryActivity main, String word) throws Exception {
        // The click on the search control comes first, so the text goes into the field that search
        // opens.
        main.findViewById(R.id.search).performClick();
        main.getSearchField().setText(word);
        // The word shown before the search is saved so the wait below can tell a new lookup from
        // the old one; String.valueOf turns a null word into "null", so the comparison cannot
        // throw.
        String before = main.homeFragment.getCurrentWord();
        Thread.sleep(1000); // the search key takes one press a second
        main.getSearchField().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends when the current word changes or when a "Web Search" link appears, which
        // is what a word with no entry shows; a repeat search of the word already shown meets
        // neither condition.
        waitFor(() -> !String.valueOf(before).equals(String.valueOf(main.homeFragment.getCurrentWord()))
                || find(main.homeFragment.getView(), "Web Search") != null);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the string; contentEquals
     * also matches spanned text, and the result is null when nothing matches.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        // The loop re-checks for a ViewGroup on every pass, so a leaf view runs zero iterations
        // and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * An ACTION_SEND intent aimed at DictionaryActivity with the given MIME type, as another app's
     * share would send it; callers add the text or stream extra.
     */
    Intent share(String type) {
        return new Intent(Intent.ACTION_SEND).setClass(app, DictionaryActivity.class).setType(type);
    }

    @Test
    public void looksUpTwoWordsAndOffersLinksForOneNotFound() throws Exception {
        DictionaryActivity main = startApp();
        search(main, "go");
        assertEquals("getmək, yola düşmək", main.homeFragment.getCurrentMeaning());
        search(main, "come");
        assertEquals("gəlmək", main.homeFragment.getCurrentMeaning());
        // A word with no entry ends the search helper through the "Web Search" case rather than a
        // changed word.
        search(main, "qwertyzz");
        // The not-found view shows the typed word plus three links; each string doubles as the
        // failure message, so a failed assertion names the link that is absent.
        for (String link : new String[]{"qwertyzz", "Speak", "Web Search", "Edit to Search"}) {
            assertTrue(link, find(main.homeFragment.getView(), link) != null);
        }
    }

    @Test
    public void suggestsRecentWordsThenWordsWhileTypingUpToTheLimit() throws Exception {
        PreferenceStore.putBoolean(app, "a10", true); // recent words as suggestions
        DictionaryActivity main = startApp();
        search(main, "come");
        main.findViewById(R.id.search).performClick();
        // After one search, opening the field lists "come" first before anything is typed.
        assertEquals("come", main.suggestionAdapter.getItem(0));
        main.getSearchField().setText("go");
        // Typing swaps the recent list for dictionary words; the popup must also be showing, since
        // the adapter fills asynchronously.
        waitFor(() -> "go".equals(main.suggestionAdapter.getItem(0)) && main.getSearchField().isPopupShowing());
        for (int i = 0; i < main.suggestionAdapter.getCount(); i++) {
            // The prefix check lowercases each item, so capitalised entries such as "Go" also
            // pass.
            assertTrue(main.suggestionAdapter.getItem(i).toLowerCase().startsWith("go"));
        }
        DictionaryActivity.onDialogResult(main, 7, 1); // "Max word suggestions": 10
        // The preference keeps the chosen index, 1, while suggestionLimit holds the count it maps
        // to, 10.
        assertEquals(1, PreferenceStore.getInt(main, "K28", 0));
        assertEquals(10, main.suggestionLimit);
    }

    @Test
    public void noSuggestionTypeSuggestsNothing() throws Exception {
        PreferenceStore.putInt(app, "b12", -1);
        DictionaryActivity main = startApp();
        main.findViewById(R.id.search).performClick();
        main.getSearchField().setText("go");
        // No background suggestion task is created at all; it is not merely one that returns
        // nothing.
        assertNull(main.suggestionTask);
        assertEquals(0, main.suggestionAdapter.getCount());
    }

    @Test
    public void languageToggleSwitchesTheSearchDirection() throws Exception {
        DictionaryActivity main = startApp();
        TextView one = main.findViewById(R.id.language_one);
        TextView two = main.findViewById(R.id.language_two);
        // The first click stores false under k88, hides the first label and leaves the second
        // reading "AZ"; the click further down reverses all three.
        main.findViewById(R.id.switch_layout).performClick();
        assertFalse(PreferenceStore.getBoolean(main, "k88", true));
        assertTrue(one.getVisibility() == View.GONE && "AZ".equals(two.getText().toString()));
        // typed on the Azerbaijani side, the suggestions are Azerbaijani words
        main.getSearchField().setText("qə");
        // Suggestions for the other direction also arrive asynchronously, so the test waits for at
        // least one item and the open popup.
        waitFor(() -> main.suggestionAdapter.getCount() > 0 && main.getSearchField().isPopupShowing());
        for (int i = 0; i < main.suggestionAdapter.getCount(); i++) {
            // This prefix check is case-sensitive, unlike the English one, and its message is the
            // offending item.
            assertTrue(main.suggestionAdapter.getItem(i), main.suggestionAdapter.getItem(i).startsWith("qə"));
        }
        main.findViewById(R.id.switch_layout).performClick();
        assertTrue(PreferenceStore.getBoolean(main, "k88", false));
        assertTrue(two.getVisibility() == View.GONE && "EN".equals(one.getText().toString()));
    }

    @Test
    public void voiceResultIsLookedUp() throws Exception {
        DictionaryActivity main = startApp();
        // The mic button starts a speech-recognition activity for a result; the test reads that
        // intent from the activity's shadow instead of running a recognizer.
        main.findViewById(R.id.voice_input).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Returning RESULT_OK with the single string "good" makes the activity look it up, which
        // is seen as the meaning "yaxşı".
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good"))));
        waitFor(() -> "yaxşı".equals(main.homeFragment.getCurrentMeaning()));
    }

    @Test
    public void sharedWordOpensOnHomeASharedSentenceOnTheScanTab() throws Exception {
        PreferenceStore.putBoolean(app, "k76", true);
        // The shared text has a leading space and a trailing no-break space (U+00A0); the lookup
        // of "come" shows that both are trimmed.
        DictionaryActivity main = startMain(share("text/plain").putExtra(Intent.EXTRA_TEXT, " come\u00A0"));
        waitFor(() -> "come".equals(main.homeFragment.getCurrentWord()));
        // A single shared word stays on the home tab.
        assertEquals(DictionaryActivity.homeTab, main.viewPager.getCurrentItem());
        // onNewIntent hands a second share to the running activity; a text of several words moves
        // the pager to the words tab.
        main.onNewIntent(share("text/plain").putExtra(Intent.EXTRA_TEXT, "we go home"));
        waitFor(() -> main.viewPager.getCurrentItem() == DictionaryActivity.wordsTab);
        // no text recognizer in this build: a shared image has no text, nothing changes
        main.onNewIntent(share("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://images/1")));
        assertEquals(DictionaryActivity.wordsTab, main.viewPager.getCurrentItem());
    }

    @Test
    public void wordSheetCopiesSharesSpeaksAndTogglesTheFavorite() throws Exception {
        DictionaryActivity main = startApp();
        // The search puts the meaning of "go" on screen, so its spans can be reached.
        search(main, "go");
        // a long press on a word of the meaning (LinkTouchMovementMethod hands it to the word's span)
        TextView meaning = find(main.homeFragment.getView(), "getmək, yola düşmək");
        ((Spannable) meaning.getText()).getSpans(0, 6, WordClickSpan.class)[0].onLongClick(meaning);
        // The sheet is built asynchronously after the long press, so the test waits for both the
        // sheet and its list.
        waitFor(() -> main.sheetContentView != null && main.sheetContentView.findViewById(R.id.rv) != null);
        View sheet = main.sheetContentView;
        RecyclerView texts = sheet.findViewById(R.id.rv);
        // The list binds its rows later; the third row works on word and meaning together, so its
        // Copy gives "go - getmək, yola düşmək".
        waitFor(() -> texts.getChildCount() == 3);
        View both = texts.getChildAt(2);

        find(both, "Copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("go - getmək, yola düşmək", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((ViewGroup) both).getChildAt(3).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("go - getmək, yola düşmək", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The sheet's mic speaks only the word through primaryTts, and the last spoken text is
        // read from the TextToSpeech shadow.
        sheet.findViewById(R.id.mic).performClick();
        assertEquals("go", shadowOf(main.primaryTts).getLastSpokenText());

        // Add marks the word as a favourite and then shows the remove control; remove clears the
        // favourite again, and both writes are awaited.
        sheet.findViewById(R.id.add).performClick();
        waitFor(() -> Util.isFavorite("go", main.database) && sheet.findViewById(R.id.remove).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.remove).performClick();
        waitFor(() -> !Util.isFavorite("go", main.database));
    }

    @Test
    public void inflectedOrAzerbaijaniWordOpensTheSheetOfItsEntry() throws Exception {
        DictionaryActivity main = startApp();
        // The long-click listener reads the word from the view's tag, so a plain TextView that
        // carries a tag is enough to trigger it.
        TextView view = new TextView(main);
        // Each pair gives a pressed word and the entry expected: inflected "goes" opens "go", and
        // Azerbaijani "yaxşı" opens "good".
        for (String[] pair : new String[][]{{"goes", "go"}, {"yaxşı", "good"}}) {
            view.setTag(pair[0]);
            main.getLongClickListener().onLongClick(view);
            // The sheet's mic view carries the WordEntry it shows as its tag; the wait ends only
            // when that entry's word is the expected one.
            waitFor(() -> main.sheetContentView != null && main.sheetContentView.findViewById(R.id.mic) != null
                    && pair[1].equals(((WordEntry) main.sheetContentView.findViewById(R.id.mic).getTag()).getWord()));
        }
    }

    @Test
    public void ownWordIsAddedThenFound() throws Exception {
        DictionaryActivity main = startApp();
        // A null view is enough to open the add/edit sheet.
        main.onAddOrEditClick(null);
        View sheet = main.sheetContentView;
        ((EditText) sheet.findViewById(R.id.et_word)).setText("meadow");
        waitFor(() -> !sheet.findViewById(R.id.tv_update).isEnabled()); // a new word: only "Add"
        ((EditText) sheet.findViewById(R.id.et_meaning)).setText("çəmənlik");
        // Add stores the entry asynchronously; the wait ends when it can be found by its
        // equivalent.
        sheet.findViewById(R.id.tv_add).performClick();
        waitFor(() -> Util.findWordByEquivalent("meadow", main.database) != null);
        // The sheet is closed before the search bar is used again.
        main.onCloseAddEditDialog(null);
        search(main, "meadow");
        // The stored word comes back capitalised as "Meadow", while the meaning keeps its typed
        // form.
        assertEquals("Meadow", main.homeFragment.getCurrentWord());
        assertEquals("çəmənlik", main.homeFragment.getCurrentMeaning());
    }

    @Test
    public void ownWordUpdatesAWordThereAlready() throws Exception {
        DictionaryActivity main = startApp();
        main.onAddOrEditClick(null);
        View sheet = main.sheetContentView;
        EditText meaning = sheet.findViewById(R.id.et_meaning);
        ((EditText) sheet.findViewById(R.id.et_word)).setText("come");
        waitFor(() -> "gəlmək".equals(meaning.getText().toString())); // it is there: its meaning, "Update" only
        // For a word that already exists, Add stays disabled, as Update did for a new word.
        assertFalse(sheet.findViewById(R.id.tv_add).isEnabled());
        meaning.setText("gəlmək, yaxınlaşmaq");
        // Update rewrites the meaning, and the edited word then appears in the export in the form
        // word:meaning.
        sheet.findViewById(R.id.tv_update).performClick();
        waitFor(() -> "gəlmək, yaxınlaşmaq".equals(Util.findWordByEquivalent("come", main.database).getMeaning()));
        assertTrue(Util.exportEditedWords(main.database).contains("come:gəlmək, yaxınlaşmaq"));
    }

    @Test
    public void customSearchCountsWordsStartingWithOrContaining() throws Exception {
        DictionaryActivity main = startApp();
        main.onBottomThirdClick(null); // Home's "Custom": the Common tab and the sheet
        View sheet = main.sheetContentView;
        assertEquals(DictionaryActivity.commonTab, main.viewPager.getCurrentItem());
        ((EditText) sheet.findViewById(R.id.et_word)).setText("go");
        TextView count = sheet.findViewById(R.id.tv_search);
        // The expected count comes from the same database with a LIKE prefix query, so the test
        // follows the shipped data instead of a fixed number.
        int starting = Util.queryCount(main.database, "select count(*) from words where word like 'go%'");
        // The label reads the count followed by " Search Result", for example "42 Search Result".
        waitFor(() -> (starting + " Search Result").equals(count.getText().toString()));
        // Clicking the prefix box and then the contains box switches to substring matching; the
        // count then equals the '%go%' query, and the description changes to match.
        sheet.findViewById(R.id.cb_prefix).performClick();
        sheet.findViewById(R.id.cb_contains).performClick();
        int containing = Util.queryCount(main.database, "select count(*) from words where word like '%go%'");
        waitFor(() -> (containing + " Search Result").equals(count.getText().toString()));
        assertEquals("All word contain go", ((TextView) sheet.findViewById(R.id.tv_description)).getText().toString());
    }
}
