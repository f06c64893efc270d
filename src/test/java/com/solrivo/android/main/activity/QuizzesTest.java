/*
 * Exercises three quiz screens with Robolectric over the installed word database: the level quiz,
 * the multiple-choice test built from saved words, and a word list whose long click toggles a
 * favourite. Each test builds its activity with setup(), drives it through view clicks, and
 * advances the main looper so posted work runs before each assertion. Before every test, setUp
 * installs the shipped database and sets one boolean preference, so every test starts from the
 * same words and state. The words and meanings the tests assert come from that database, and
 * progress is checked through PreferenceStore.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.TranslationActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.model.QuestionItem;
import database.ShippedDatabase;
import database.WordDatabase;

/** Try Quiz, the Multiple Choice test and the GRE word list, over the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class QuizzesTest {

    /**
     * Application context passed to the database helpers and to every PreferenceStore read and
     * write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ShippedDatabase.install(app);
        PreferenceStore.putBoolean(app, "k76", true);
    }

    /**
     * Reads the text of the TextView with the given id under the view; the cast fails if that id
     * names another kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        // A click can post work with a delay, so the main looper's clock is moved on one second
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tryQuizKeepsRightAnswersMarksWrongOnesAndResets() {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        View screen = quiz.getWindow().getDecorView();
        assertEquals("You are now on level 1", text(screen, R.id.initial_level_title));
        // The start layout must be accepted before the first question appears.
        click(screen, R.id.initial_yes);
        assertEquals("abate", text(screen, R.id.id_level_game_question));
        assertEquals("subside", text(screen, R.id.id_level_game_option_1));
        assertEquals("thrifty", text(screen, R.id.id_level_game_option_2));

        click(screen, R.id.id_level_game_option_1);
        assertEquals(View.VISIBLE, quiz.displayAnswerLayout.getVisibility());
        assertEquals(View.VISIBLE, quiz.ansTitle.getVisibility());
        assertEquals(View.INVISIBLE, quiz.ansWrongTitle.getVisibility());
        assertEquals("Meaning: azalmaq, səngimək", text(screen, R.id.game_level_ans_bangla_meaning));
        assertEquals("Details: to become less intense or widespread", text(screen, R.id.game_level_ans_details));
        assertEquals("13 questions remaining to complete this level", text(screen, R.id.remaining_question_to_ans));
        // After one right answer the stored progress string starts with "10" and the integer under
        // k89 is 1; only this two-character prefix is checked, not the rest of the string.
        assertEquals("10", PreferenceStore.getString(app, "k90", "").substring(0, 2));
        assertEquals(1, PreferenceStore.getInt(app, "k89", 0));

        click(screen, R.id.nextQuestion);
        assertEquals("aberration", text(screen, R.id.id_level_game_question));
        click(screen, R.id.id_level_game_option_1);
        assertEquals(View.VISIBLE, quiz.ansWrongTitle.getVisibility());
        assertEquals("deviation", text(screen, R.id.game_level_ans));
        // The wrong answer on the second word leaves that prefix unchanged, so the wrong answer is
        // not recorded as right.
        assertEquals("10", PreferenceStore.getString(app, "k90", "").substring(0, 2));

        click(screen, R.id.reset_quiz);
        // Reset removes the progress string rather than blanking it, so the null default comes
        // back.
        assertNull(PreferenceStore.getString(app, "k90", null));
        assertEquals(View.VISIBLE, quiz.displayInitialLayout.getVisibility());
        click(screen, R.id.initial_yes);
        assertEquals("abate", text(screen, R.id.id_level_game_question));
    }

    @Test
    public void aWrongAnswerComesBackAndTheLastRightOneFinishesTheQuiz() {
        PreferenceStore.putString(app, "k90", "1011111111111100");
        PreferenceStore.putInt(app, "k89", 5);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        View screen = quiz.getWindow().getDecorView();
        click(screen, R.id.initial_yes);
        assertEquals("aberration", text(screen, R.id.id_level_game_question));
        click(screen, R.id.id_level_game_option_2);
        assertEquals("Congratulation you have completed this level", text(screen, R.id.remaining_question_to_ans));
        click(screen, R.id.nextQuestion);
        assertEquals(View.VISIBLE, quiz.displayCompleteLayout.getVisibility());
        // Finishing the level sets the boolean under k92; the false default proves it was written.
        assertEquals(true, PreferenceStore.getBoolean(app, "k92", false));
    }

    private static View option(RecyclerView list, int question, int option) {
        // Question n sits at adapter position n + 1, and option 0 to 3 selects one of the four
        // option boxes.
        list.scrollToPosition(question + 1);
        // Scrolling only requests a layout, so the looper is idled before the view holder is
        // looked up; without this the holder for an off-screen row would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = list.findViewHolderForAdapterPosition(question + 1).itemView;
        return item.findViewById(new int[]{R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4}[option]);
    }

    @Test
    public void multipleChoiceAsksTheSavedWordsAndScoresTheAnswers() throws Exception {
        WordDatabase db = Util.openWordDatabase(app);
        for (String word : new String[]{"abate", "candid", "frugal"}) {
            Util.insertWordRecord("wn_lwp_new", word, Util.findMeaningByWord(word, db), 1, db);
        }
        PreferenceStore.putInt(app, "k107", 2);
        ActivityController<MCQActivity> controller = Robolectric.buildActivity(MCQActivity.class).setup();
        MCQActivity mcq = controller.get();
        // The questions are not all there when setup returns, so waitFor polls until three exist;
        // with three words against the 20 questions it wants, the screen warns with a toast.
        waitFor(() -> mcq.quizSession.getQuestions().size() == 3);
        assertEquals("Favorite has not enough words to generate 20 questions", ShadowToast.getTextOfLatestToast());
        assertEquals("Marks 3", mcq.marksText.getText().toString());
        RecyclerView list = mcq.findViewById(R.id.listview);
        List<QuestionItem> questions = mcq.quizSession.getQuestions();
        // The test takes each question's first excluded option as its right option; (index + 1) %
        // 4 is then always a different option, e.g. right 3 gives 0.
        int[] right = {questions.get(0).getExcluded()[0], questions.get(1).getExcluded()[0], questions.get(2).getExcluded()[0]};

        option(list, 0, right[0]).performClick();
        // Question 1 is answered wrong first, so its later right tap is refused with a toast.
        option(list, 1, (right[1] + 1) % 4).performClick();
        option(list, 1, right[1]).performClick();
        assertEquals("Already a wrong answer selected", ShadowToast.getTextOfLatestToast());
        // Question 2 is answered right and then tapped again with a wrong option.
        option(list, 2, right[2]).performClick();
        option(list, 2, (right[2] + 1) % 4).performClick();

        mcq.findViewById(R.id.fab).performClick();
        // Only question 0 counts toward the score of 1 out of 3.
        assertEquals("Your score is 1", text(mcq.resultView, R.id.tv_score));
        assertEquals("Total question was 3", text(mcq.resultView, R.id.tv_number_of_question));
        // once the answers are shown the quiz is over: a pause and resume starts no countdown
        mcq.showAns(null);
        controller.pause().resume();
        assertNull(mcq.timer);
        controller.pause().stop().destroy();
    }

    @Test
    public void multipleChoiceWithNoSavedWordsSaysSo() throws Exception {
        ActivityController<MCQActivity> controller = Robolectric.buildActivity(MCQActivity.class).setup();
        // The toast comes after setup returns, so waitFor polls for it; no questions are
        // generated.
        waitFor(() -> "Log View has not enough words to generate a question".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, controller.get().quizSession.getQuestions().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void greListShowsTheWordsAndLongClickAddsAFavorite() throws Exception {
        GREListActivity gre = Robolectric.buildActivity(GREListActivity.class).setup().get();
        waitFor(() -> gre.recyclerView.getAdapter() != null && gre.recyclerView.getAdapter().getItemCount() == 15);
        // Rows are laid out only after the adapter is filled, so the looper is idled before
        // position 2 is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = gre.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("aberration", text(row, R.id.word));
        assertEquals("sapma, normadan kənara çıxma", text(row, R.id.meaning));

        row.performLongClick();
        waitFor(() -> "aberration added to favorites".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first row of wn_lwp_new is read and checked, and the cursor is closed by
        // try-with-resources.
        try (Cursor cursor = Util.openWordDatabase(app).rawQuery("select word, b_meaning from wn_lwp_new")) {
            cursor.moveToFirst();
            assertEquals("aberration", cursor.getString(0));
            assertEquals("sapma, normadan kənara çıxma", cursor.getString(1));
        }
        row.performLongClick();
        // The second long click removes the favourite, which the test confirms by polling until
        // the favourites count reaches 0.
        waitFor(() -> Util.countFavorites(Util.openWordDatabase(app)) == 0);
    }
}
