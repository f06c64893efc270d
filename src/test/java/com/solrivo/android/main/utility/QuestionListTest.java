/*
 * Checks the multiple-choice questions that Util.buildQuestionList makes from words saved in the
 * history. setUp saves three words, each with its meaning from the shipped dictionary. kinds()
 * sets the question count and which kinds are on, and answers() turns the question list into a map
 * from title to the right option followed by the four options. While building that map it also
 * asserts that every question has four distinct options and exactly one excluded index.
 */
package com.solrivo.android.main.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.PhoneSizeCalculator;
import app.model.QuestionItem;
import app.model.QuizOption;
import database.ShippedDatabase;
import database.WordDatabase;

/** How the Multiple Choice test is made from the saved words (Util.buildQuestionList). */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private WordDatabase db;

    @Before
    public void setUp() throws Exception {
        ShippedDatabase.install(app);
        // Saves abate, sea and happy to wn_history_new, each with the meaning the dictionary holds
        // for it.
        db = Util.openWordDatabase(app);
        for (String word : new String[]{"abate", "sea", "happy"}) {
            Util.insertWordRecord("wn_history_new", word, Util.findMeaningByWord(word, db), 1, db);
        }
    }

    /**
     * k51 is the question count; a12 to a15 switch the meaning, synonym, antonym and
     * part-of-speech kinds on or off.
     */
    private static void kinds(Context app, int count, boolean meaning, boolean synonym, boolean antonym, boolean grammar) {
        PreferenceStore.putInt(app, "k51", count);
        PreferenceStore.putBoolean(app, "a12", meaning);
        PreferenceStore.putBoolean(app, "a13", synonym);
        PreferenceStore.putBoolean(app, "a14", antonym);
        PreferenceStore.putBoolean(app, "a15", grammar);
    }

    /** Title -> the right option, then the four options; each question has one right option. */
    private Map<String, List<String>> answers(int source) {
        Map<String, List<String>> answers = new HashMap<>();
        for (QuestionItem question : Util.buildQuestionList(db, app, source, new PhoneSizeCalculator(app))) {
            List<String> texts = new ArrayList<>();
            for (QuizOption option : question.getOptions()) texts.add(option.getText());
            // Every question has four different option texts.
            assertEquals(4, texts.stream().distinct().count());
            // Exactly one index is excluded, and it marks the right option.
            assertEquals(1, question.getExcluded().length);
            // The right option's text is put in front, so the list is [right, option 0, option 1,
            // option 2, option 3] and get(0) is the answer.
            texts.add(0, texts.get(question.getExcluded()[0]));
            // Quotes around the word are stripped from the title, so a title such as Which is a
            // synonym of "happy"? becomes the key Which is a synonym of happy?.
            answers.put(question.getTitle().replaceAll("\"(.*)\"", "$1"), texts);
        }
        return answers;
    }

    @Test
    public void eachKindAsksWhatTheDictionaryHoldsForASavedWord() {
        // The count of 50 exceeds what three words can give, so every question of the enabled
        // kinds is made; meaning questions are off.
        kinds(app, 50, false, true, true, true);
        Map<String, List<String>> answers = answers(1);
        // The three saved words give seven questions of the synonym, antonym and part-of-speech
        // kinds.
        assertEquals(7, answers.size());
        List<String> synonyms = Arrays.asList("glad", "cheerful");
        List<String> synonym = answers.get("Which is a synonym of happy?");
        assertTrue(synonyms.contains(synonym.get(0)));
        // Exactly one of the four options is a synonym of happy, so no wrong option is another
        // synonym.
        assertEquals(1, synonym.subList(1, 5).stream().filter(synonyms::contains).count());
        assertEquals("sad", answers.get("Which is an antonym of happy?").get(0));
        assertEquals("noun", answers.get("Which part of speech is sea?").get(0));
        assertEquals("verb", answers.get("Which part of speech is abate?").get(0));
        // With the shipped data, sea gets no synonym question.
        assertFalse(answers.containsKey("Which is a synonym of sea?"));
    }

    @Test
    public void meaningQuestionsStopAtTheirCountAndOfferTheSavedMeaning() {
        // Only meaning questions, at most 2, although three words are saved.
        kinds(app, 2, true, false, false, false);
        Map<String, List<String>> answers = answers(1);
        assertEquals(2, answers.size());
        for (Map.Entry<String, List<String>> question : answers.entrySet()) {
            String word = question.getKey().replace("What is the meaning of ", "").replace("?", "");
            // The right option is the meaning stored for the word.
            assertEquals(Util.findMeaningByWord(word, db), question.getValue().get(0));
        }
        // Source 2 builds no questions in this setup.
        assertEquals(0, Util.buildQuestionList(db, app, 2, new PhoneSizeCalculator(app)).size());
    }
}
