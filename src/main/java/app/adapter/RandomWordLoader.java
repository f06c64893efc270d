/*
 * Does its database work on the thread that runs it and hands the picked question to the main
 * thread, where it is set on the adapter's MCQ record and that card's rows are redrawn.
 */
package app.adapter;

import android.os.Handler;
import android.os.Looper;

import com.solrivo.android.main.utility.Util;

import app.model.QuestionItem;
import app.model.QuestionRecord;
import database.WordDatabase;

/**
 * Puts a question into the home screen's "MCQ of the day" card (Util.getRandomQuestion). With
 * reload a new question replaces the one shown.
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
        // Without reload, a card that already has a question keeps it; with no card there is
        // nothing to fill.
        if (record == null || (record.getQuestion() != null && !reload)) {
            return;
        }
        WordDatabase database = Util.openWordDatabase(adapter.context);
        if (database == null) {
            return;
        }
        final QuestionItem question = Util.getRandomQuestion(database, null, 0, adapter.context);
        if (question == null) {
            return;
        }
        // The record and the adapter are only touched on the main looper, as RecyclerView
        // requires.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                record.setQuestion(question);
                adapter.notifyTypeChanged(1004);
            }
        });
    }
}
