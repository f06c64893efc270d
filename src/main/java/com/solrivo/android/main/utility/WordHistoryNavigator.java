/*
 * Keeps one process-wide list of recent history words with a cursor position, plus next and
 * previous buttons whose visibility follows that position. loadHistory fills the list from the
 * database only while it is empty. addWord inserts at the current position. moveNext and
 * movePrevious shift the position, and hasCurrent checks whether getCurrentWord can read it.
 */
package com.solrivo.android.main.utility;

import android.database.Cursor;
import android.view.View;

import database.WordDatabase;

import java.util.ArrayList;
import java.util.List;

public class WordHistoryNavigator {
    private static WordHistoryNavigator instance = null;
    View nextButton;
    View previousButton;
    int position;
    private List<String> words = new ArrayList<>();

    private WordHistoryNavigator() {
    }

    /**
     * Lazily creates the single instance with a double check, locking on WordDatabase.class rather
     * than on this class.
     */
    public static WordHistoryNavigator getInstance() {
        if (instance == null) {
            synchronized (WordDatabase.class) {
                if (instance == null) {
                    instance = new WordHistoryNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the position to 0 on every call but queries only while the list is empty, so later
     * calls keep the loaded words. It takes at most 50 words, newest ins_time first; if the query
     * throws or returns no cursor, the list stays empty.
     */
    public void loadHistory() {
        position = 0;
        if (words == null) {
            return;
        }
        WordDatabase wordDatabase = WordDatabase.getInstance();
        if (wordDatabase == null) {
            return;
        }
        if (words.size() > 0) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = wordDatabase.rawQuery("select word from wn_history_new order by ins_time desc limit 50");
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

    /**
     * Throws IndexOutOfBoundsException unless hasCurrent() is true, since moveNext and
     * movePrevious never check bounds.
     */
    public String getCurrentWord() {
        return words.get(position);
    }

    public void moveNext() {
        ++position;
    }

    public void movePrevious() {
        --position;
    }

    public boolean hasCurrent() {
        return (position < words.size() && position >= 0);
    }

    public void setButtons(View nextButton, View previousButton) {
        this.nextButton = nextButton;
        this.previousButton = previousButton;
    }

    public void refreshButtons() {
        updateButtonVisibility(nextButton, previousButton);
    }

    /**
     * With 3 words, position 0 hides previous and shows next, position 1 shows both, and position
     * 2 shows previous and hides next. With an empty list, position 0 hides previous and leaves
     * next unchanged, since size - 1 is -1.
     */
    public void updateButtonVisibility(View nextButton, View previousButton) {
        if (words == null) {
            return;
        }
        if (nextButton == null || previousButton == null) {
            return;
        }
        if (position == words.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        }
        if (position == 0) {
            previousButton.setVisibility(View.INVISIBLE);
        }
        if (position < words.size() - 1) {
            nextButton.setVisibility(View.VISIBLE);
        }
        if (position > 0) {
            previousButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the word to the current position: with [a, b, c] at position 2, adding "a" removes it
     * to give [b, c], then inserts at 2 to give [b, c, a]. An index outside 0..size makes add
     * throw, and that exception is caught.
     */
    public void addWord(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        if (words == null) {
            return;
        }
        try {
            words.remove(word);
            words.add(position, word);
        } catch (Exception e) {
        }
        try {
            refreshButtons();
        } catch (Exception e) {
        }
    }
}
