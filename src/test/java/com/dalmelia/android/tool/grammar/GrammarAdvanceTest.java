/*
 * Covers the grammar chapter list and its practice test under Robolectric. The chapter test
 * filters the list through the search field and opens a chapter. The practice tests wait for the
 * quiz fragment to reach phase 2, then answer through the option rows, turn hints off and submit;
 * one of them recreates the activity first. waitFor, question and answer pump the main looper so
 * that results and view holders appear.
 */
package com.dalmelia.android.tool.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.SettingsTest;
import com.solrivo.android.main.grammar.GrammarTest;
import com.solrivo.android.main.utility.PreferenceStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GrammarAdvanceTest {

    /**
     * Runs up to 200 rounds of 10 ms real sleep and 20 ms of looper time, about 2 s and 4 s in
     * all; the final assert fails the test if the condition never held.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFiltersTheChaptersAndAChapterOpensItsPracticeTest() throws Exception {
        GrammarAdvanceActivity activity = Robolectric.buildActivity(GrammarAdvanceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals(10, list.getAdapter().getItemCount());

        activity.searchInput.setText("VOICE");
        // Filtering ignores case: "VOICE" leaves one chapter, and the clear action shows while
        // there is text.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_clear_action).getVisibility());
        activity.searchInput.setText(",tion");
        // The leading comma is removed from the input, and "tion" matches three chapters.
        assertEquals("tion", activity.searchInput.getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.tv_clear_action).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Clearing restores all ten chapters and leaves tv_right_back visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right_back).getVisibility());

        activity.searchInput.setText("tion");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View questionTags = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Question Tags", text(questionTags, R.id.parents_text));
        // Position 2 of the filtered list opens chapter 9, so the extra carries the chapter's
        // place in the full list, not in the filtered one.
        questionTags.performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeTestAdvance.class.getName(), test.getComponent().getClassName());
        assertEquals(9, test.getIntExtra("chapter", -1));
    }

    static View question(RecyclerView list, int question) {
        // Question n sits at position n + 1; scrolling and idling lay it out so its view holder
        // exists.
        list.scrollToPosition(question + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(question + 1).itemView;
    }

    static void answer(RecyclerView list, int question, int option) {
        // Option indexes 0 to 3 map to mcq_linear1 to mcq_linear4.
        question(list, question).findViewById(new int[]{R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4}[option]).performClick();
    }

    @Test
    public void practiceTestScoresRightAnswersShowsHintsAndTheResultSheet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeTestAdvance.class).putExtra("chapter", 0);
        PracticeTestAdvance activity = Robolectric.buildActivity(PracticeTestAdvance.class, intent).setup().get();
        // The timer is read only after phase 2 is reached, and it starts at 04:00.
        waitFor(() -> activity.quizFragment.phase == 2);
        assertEquals("04:00", activity.quizFragment.timeRemainingView.getText().toString());
        RecyclerView list = activity.findViewById(R.id.listview);
        assertEquals("Q1. She is ___ honest woman.", text(question(list, 0), R.id.question));

        SettingsTest.touch(question(list, 0).findViewById(R.id.cb_option2)); // a touch on the box: right, shown at once while hints are on
        assertEquals(View.VISIBLE, question(list, 0).findViewById(R.id.icon2).getVisibility());
        // Once a wrong option is picked, picking another is refused with a toast.
        answer(list, 1, 0); // wrong, and stays wrong
        answer(list, 1, 2);
        assertEquals("Already a wrong answer selected", ShadowToast.getTextOfLatestToast());
        // Question 3 is answered right, then changed to a wrong option, so it scores nothing.
        answer(list, 2, 1); // right, then changed to a wrong one
        answer(list, 2, 3);

        activity.findViewById(R.id.settings).performClick();
        // The settings popup item turns hints off, stores a8 as false and hides the icon that was
        // shown.
        assertEquals(activity.getString(R.string.grammar_hints_off), GrammarTest.clickPopupItem());
        assertFalse(PreferenceStore.getBoolean(activity, "a8", true));
        assertEquals(View.GONE, question(list, 0).findViewById(R.id.icon2).getVisibility());

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first answer counts, giving 1 of 4; the remaining time reads 3 or 4 minutes,
        // with singular or plural units.
        assertEquals("Your score is 1", text(activity.resultView, R.id.tv_score));
        assertEquals("Total question was 4", text(activity.resultView, R.id.tv_number_of_question));
        assertTrue(text(activity.resultView, R.id.tv_time_remaining).matches("You have [34] minutes? and \\d+ seconds?"));
    }

    @Test
    public void aPracticeTestTurnedMidwayStillTakesAnswers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeTestAdvance.class).putExtra("chapter", 0);
        ActivityController<PracticeTestAdvance> controller = Robolectric.buildActivity(PracticeTestAdvance.class, intent).setup();
        waitFor(() -> controller.get().quizFragment.phase == 2);
        // recreate builds a new activity instance; the wait and the answer use that instance's
        // fragment and list.
        PracticeTestAdvance activity = controller.recreate().get();
        waitFor(() -> activity.quizFragment.phase == 2);
        answer(activity.findViewById(R.id.listview), 0, 1);
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your score is 1", text(activity.resultView, R.id.tv_score));
    }
}
