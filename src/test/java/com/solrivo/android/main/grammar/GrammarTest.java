/*
 * Robolectric tests for the grammar chapter list, the chapter reader pager, and the exercise and
 * quiz page. Pages are checked by comparing the HTML each WebView was given with the asset files,
 * read through the app's own readStream so both sides decode the same way. loaded also checks that
 * the HTML was loaded against the grammar asset folder, so relative stylesheet links resolve.
 * Setting the preference "b52" to 13 or 14 and starting a fresh activity must switch each page to
 * its dark stylesheet or dark quiz header.
 */
package com.solrivo.android.main.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fails unless the base URL is the grammar asset folder; otherwise returns the raw HTML from
     * the last loadDataWithBaseURL call.
     */
    static String loaded(WebView view) {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(view).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/grammar/", load.baseUrl);
        return load.data;
    }

    /**
     * Uses MobtopGrammarElementActivity.readStream so expected text is decoded exactly as the
     * screens decode it.
     */
    static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("grammar/" + name)) {
            return MobtopGrammarElementActivity.readStream(in);
        }
    }

    Intent clickAndGetStarted(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the first item of the popup menu on screen; returns its title. */
    public static String clickPopupItem() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the ListView itself or a group whose first child is
        // the ListView; both layouts are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        String title = ((MenuItem) items.getAdapter().getItem(0)).getTitle().toString();
        items.performItemClick(null, 0, 0);
        return title;
    }

    @Test
    public void listOpensTheChapterTappedAndItsPopupCreatesOrRemovesTheShortcut() {
        // The list has 40 rows including section headers. Row 2 shows chapter 2, and tapping it
        // opens the reader with TAB 2.
        GrammarActivity activity = start(GrammarActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals(40, list.getAdapter().getItemCount());
        View noun = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Noun & Its Classification", ((TextView) noun.findViewById(R.id.parents_text)).getText().toString());
        assertEquals("2", ((TextView) noun.findViewById(R.id.chapter)).getText().toString());
        assertEquals(2, clickAndGetStarted(activity, noun).getIntExtra("TAB", -1));

        // with "Basic" folded, the first chapter under "Intermediate" still opens its own page
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first header folds it and shrinks the list to 17 rows. Row 2 then shows
        // chapter "24", yet must open TAB 25, not 24.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(17, list.getAdapter().getItemCount());
        View article = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Kinds of Article", ((TextView) article.findViewById(R.id.parents_text)).getText().toString());
        assertEquals("24", ((TextView) article.findViewById(R.id.chapter)).getText().toString());
        assertEquals(25, clickAndGetStarted(activity, article).getIntExtra("TAB", -1));

        // The popup's first item toggles: the first time it reads "Create Shortcut" and adds the
        // "Grammar" dynamic shortcut, the second time "Remove Shortcut" and deletes it.
        shadowOf(activity).clickMenuItem(R.id.scan_copy);
        assertEquals("Create Shortcut", clickPopupItem());
        assertTrue(Util.hasDynamicShortcut(activity, "Grammar"));
        shadowOf(activity).clickMenuItem(R.id.scan_copy);
        assertEquals("Remove Shortcut", clickPopupItem());
        assertFalse(Util.hasDynamicShortcut(activity, "Grammar"));
    }

    /**
     * Collects the HTML of each fragment the manager holds, in its order; only pages the pager has
     * already created are included.
     */
    static List<String> pages(GrammarElementActivity activity) {
        List<String> pages = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            pages.add(loaded(page.getView().findViewById(R.id.webView)));
        }
        return pages;
    }

    @Test
    public void readerShowsTheChapterPagesInTheDarkStyleOnDarkThemesAndOpensExerciseAndQuiz() throws Exception {
        // TAB 1 gives three pages. Page 0 is the chapter text unchanged and page 1 the exercise
        // file.
        GrammarElementActivity activity = start(GrammarElementActivity.class, new Intent().putExtra("TAB", 1));
        assertEquals(3, activity.pager.getAdapter().getCount());
        List<String> pages = pages(activity);
        assertEquals(asset("parts_of_speech.html"), pages.get(0));
        assertTrue(pages.get(0).contains("<h2>The Parts of Speech</h2>"));
        assertEquals(asset("mobtop_partsofspeech_excercise.html"), pages.get(1));

        // The exercise button passes chapter 1 and index 1, the quiz button index 2. The extra key
        // "INDEX_POSTION" must be used as spelled.
        Intent exercise = clickAndGetStarted(activity, activity.findViewById(R.id.exercise));
        assertEquals(MobtopGrammarElementActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(1, exercise.getIntExtra("CHAPTER_POSITION", -1));
        assertEquals(1, exercise.getIntExtra("INDEX_POSTION", -1));
        assertEquals(2, clickAndGetStarted(activity, activity.findViewById(R.id.quiz)).getIntExtra("INDEX_POSTION", -1));

        // a turned screen shows the chapter's pages still
        GrammarElementActivity turned = Robolectric.buildActivity(GrammarElementActivity.class, activity.getIntent()).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages, pages(turned));

        // With the preference at 13, a new reader loads the same chapter HTML with only the
        // stylesheet name replaced by the dark one.
        PreferenceStore.putInt(activity, "b52", 13);
        String dark = pages(start(GrammarElementActivity.class, new Intent().putExtra("TAB", 1))).get(0);
        assertEquals(asset("parts_of_speech.html").replace("my_style_sheet.css", "my_black_style_sheet.css"), dark);
    }

    /**
     * Joins the title and the loaded HTML with "|" so one assert checks both.
     */
    static String shown(Intent intent) {
        MobtopGrammarElementActivity activity = start(MobtopGrammarElementActivity.class, intent);
        return activity.getTitle() + "|" + loaded(activity.findViewById(R.id.webView));
    }

    @Test
    public void exercisePageShowsAsItIsAndQuizPageComesWrappedInTheQuizScript() throws Exception {
        // One intent is reused: each putExtra replaces INDEX_POSTION. Index 1 shows the exercise
        // file as is; index 2 shows the quiz between my_quiz1 and my_quiz2.
        Intent intent = new Intent().putExtra("CHAPTER_POSITION", 2);
        assertEquals("Exercise|" + asset("mobtop_kind_of_noun_exercise.html"), shown(intent.putExtra("INDEX_POSTION", 1)));
        String quiz = asset("mobtop_kind_of_noun_quiz.html");
        assertTrue(quiz.startsWith("<h2>Quiz: Noun") && quiz.contains("<div class=\"q\" data-answer=\"1\">"));
        assertEquals("Quiz|" + asset("my_quiz1.html") + quiz + asset("my_quiz2.html"), shown(intent.putExtra("INDEX_POSTION", 2)));

        // The intent still carries index 2. With the preference at 14, the quiz header becomes the
        // black variant, which links the dark stylesheet, while the quiz body and footer stay the
        // same.
        PreferenceStore.putInt(RuntimeEnvironment.getApplication(), "b52", 14);
        assertEquals("Quiz|" + asset("my_quiz1_black.html") + quiz + asset("my_quiz2.html"), shown(intent));
        assertTrue(asset("my_quiz1_black.html").contains("href=\"my_black_style_sheet.css\""));
    }
}
