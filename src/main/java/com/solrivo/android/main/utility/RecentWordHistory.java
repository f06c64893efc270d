package com.solrivo.android.main.utility;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;

public class RecentWordHistory {
    private static RecentWordHistory instance = null;
    Context context;
    private List<String> words;

    /**
     * Private constructor; use {@link #getInstance(Context)}.
     * Loads the most recent words from the database up to a computed limit
     * and stores them in an internal list.
     *
     * @param context Context used to access the database and preferences.
     */
    private RecentWordHistory(Context context) {
        this.context = context;
        words = new ArrayList<>();
        WordDatabase wordDatabase = WordDatabase.getInstance(context);
        if (wordDatabase == null) {
            return;
        }
        int limit = 5 * (1 + PreferenceStore.getInt(this.context, "K28", 0));
        Cursor cursor = null;
        try {
            cursor = wordDatabase.rawQuery("select word from wn_history_new order by ins_time desc limit " + limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        cursor.close();
    }

    public static RecentWordHistory getInstance(Context context) {
        if (instance == null) {
            synchronized (WordDatabase.class) {
                if (instance == null) {
                    instance = new RecentWordHistory(context);
                }
            }
        }
        return instance;
    }

    public List<String> getWords() {
        return words;
    }

    /**
     * Adds a new word to the recent word history.
     * <p>
     * - Ignores null or empty words.
     * - Does nothing if the internal list is missing.
     * - Calculates the maximum history size based on user preference.
     * - Moves the word to the front of the list if it already exists.
     * - Drops the entry just past the allowed limit, if there is one.
     *
     * @param word The word to add to history.
     */
    public void addWord(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        if (words == null) {
            return;
        }
        int limit = 5 * (1 + PreferenceStore.getInt(context, "K28", 0));
        try {
            words.remove(word);
            words.add(0, word);
            words.remove(limit);
        } catch (Exception e) {
        }
    }
}
