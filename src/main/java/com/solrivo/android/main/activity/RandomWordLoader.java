/*
 * Builds a new round for ActivityProntest. run reads random word/meaning pairs, up to the limit in
 * pref a26 (default 20), from a table chosen by pref a24, and fills a fresh activity.wordList. It
 * then, on the UI thread, resets score, lives and combo and shows the next word. The query runs on
 * the calling thread. The reset also posts LifeViewsUpdater to the life bar so it is redrawn for
 * 10 lives.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import callback.TaskCallback;
import database.WordDatabase;
import app.model.WordEntry;

class RandomWordLoader implements Runnable
{
    final ActivityProntest activity;

    RandomWordLoader(ActivityProntest activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final WordDatabase database = activity.database;
        final int limit = PreferenceStore.getInt(activity, "a26", 20);

        final TaskCallback loadNextWordCallable = new TaskCallback()
        {
            @Override
            public void onComplete()
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // reset stats
                        activity.totalScore = 0;
                        activity.lives = 10;
                        activity.comboCount = 0;

                        activity.wordIndex = -1;
                        activity.showNextWord();

                        activity.findViewById(R.id.life).post(new LifeViewsUpdater(activity));
                        activity.updateComboView();
                        activity.updateTotalView();
                    }
                });
            }
        };

        int lwp_flag = PreferenceStore.getInt(activity, "a24", 0);
        String dictionary_word_table, dictionary_meaning_column, where_clause;

        // The list is replaced before any query, so a null database or a limit of 0 leaves an
        // empty list rather than the previous round's words.
        final List<WordEntry> wordList = activity.wordList = new ArrayList<>();

        // With no database or a limit of 0, the reset still runs and starts a round with no words.
        if (database == null || limit == 0)
        {
            loadNextWordCallable.onComplete();
        }
        else
        {
            // a24 picks the source. 0 reads words/meaning limited to speciality '1'; 1 and 2 read
            // two other tables; any other value reads wn_word_of_day. Every b_meaning table skips
            // rows whose meaning is empty.
            switch (lwp_flag)
            {
                case 0:
                    dictionary_word_table = "words";
                    dictionary_meaning_column = "meaning";
                    where_clause = " where speciality='1'";
                    break;
                case 1:
                    dictionary_word_table = "wn_history_new";
                    dictionary_meaning_column = "b_meaning";
                    where_clause = " where b_meaning!=''";
                    break;
                case 2:
                    dictionary_word_table = "wn_lwp_new";
                    dictionary_meaning_column = "b_meaning";
                    where_clause = " where b_meaning!=''";
                    break;
                default:
                    dictionary_word_table = "wn_word_of_day";
                    dictionary_meaning_column = "b_meaning";
                    where_clause = " where b_meaning!=''";
                    break;
            }
            WordEntry word;
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT ");
            stringBuilder.append("word");
            stringBuilder.append(",");
            stringBuilder.append(dictionary_meaning_column);
            stringBuilder.append(" FROM ");
            stringBuilder.append(dictionary_word_table);
            stringBuilder.append(where_clause);
            // With flag 0 and limit 20 the query is: SELECT word,meaning FROM words where
            // speciality='1' ORDER BY RANDOM() LIMIT 20.
            stringBuilder.append(" ORDER BY RANDOM() LIMIT ");
            stringBuilder.append(limit);

            final Cursor cursor = database.query(stringBuilder.toString());
            if (cursor != null && cursor.moveToFirst()) {
                do
                {
                    // Column 0 is the word and column 1 the meaning, matching the SELECT order.
                    word = new WordEntry(cursor.getString(0), cursor.getString(1));
                    wordList.add(word);
                }
                while (cursor.moveToNext());
            }
            // The reset runs even when the query returned no rows.
            loadNextWordCallable.onComplete();
        }
    }
}
