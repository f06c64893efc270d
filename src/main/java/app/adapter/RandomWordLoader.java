package app.adapter;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.QuestionItem;
import app.model.QuestionRecord;
import app.model.QuizOption;
import database.WordDatabase;

/**
 * Puts a question into the home screen's "MCQ of the day" card: a word picked at random (its
 * title) and four meanings to choose from, its own and three others; which is right is worked
 * out when the answer is checked (Util.fillQuizAnswers). With reload a new question replaces
 * the one shown.
 */
class RandomWordLoader implements Runnable {
    private final WordListAdapter2 adapter;
    private final boolean reload;

    RandomWordLoader(WordListAdapter2 adapter, boolean reload) {
        this.adapter = adapter;
        this.reload = reload;
    }

    @Override
    public void run() {
        final QuestionRecord record = adapter.findMcqItem();
        if (record == null || (record.getQuestion() != null && !reload)) {
            return;
        }
        WordDatabase database = Util.openWordDatabase(adapter.context);
        if (database == null) {
            return;
        }
        List<String> meanings = new ArrayList<>();
        String word = null;
        try (Cursor cursor = database.rawQuery("select word, meaning from words order by random() limit 4")) {
            while (cursor.moveToNext()) {
                if (word == null) {
                    word = cursor.getString(0);
                }
                meanings.add(cursor.getString(1));
            }
        }
        if (meanings.size() < 4) {
            return;
        }
        Collections.shuffle(meanings);
        List<QuizOption> options = new ArrayList<>();
        for (String meaning : meanings) {
            options.add(new QuizOption(meaning, false));
        }
        final QuestionItem question = new QuestionItem(word, options);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                record.setQuestion(question);
                adapter.notifyTypeChanged(1004);
            }
        });
    }
}
