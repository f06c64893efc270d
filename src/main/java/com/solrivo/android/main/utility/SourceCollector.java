/*
 * Gathers CursorResult exports from up to five sources (history, favorites, log view, preferences
 * and user words) for a given file path. Collection runs inside the constructor, so the object is
 * complete when it is built. Each enabled source either adds its result to the entries list or
 * adds its name to a skipped list; disabled sources do neither.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.model.CursorResult;

import database.WordDatabase;

public class SourceCollector {

    /**
     * Every flag defaults to true, so the three-argument constructor collects from all sources.
     */
    boolean historyEnabled = true;
    boolean favoriteEnabled = true;
    boolean logViewEnabled = true;
    boolean preferencesEnabled = true;
    boolean userWordsEnabled = true;
    /**
     * Each skipped name is followed by a comma, so two skips read "HISTORY,FAVORITE," with a
     * trailing comma.
     */
    StringBuilder skipped = new StringBuilder("");

    private List<CursorResult> entries = new ArrayList<CursorResult>();

    public SourceCollector(String filePath, WordDatabase wordDb, Context context) {
        collectSources(filePath, wordDb, context);
    }

    public SourceCollector(String filePath, WordDatabase wordDb, Context context, boolean favorite, boolean history, boolean logView, boolean preferences, boolean userWords) {
        this.favoriteEnabled = favorite;
        this.historyEnabled = history;
        this.logViewEnabled = logView;
        this.preferencesEnabled = preferences;
        this.userWordsEnabled = userWords;
        collectSources(filePath, wordDb, context);
    }

    // Keeps a usable result, otherwise records its name as skipped
    private void collect(boolean enabled, CursorResult cursor, String stringToLog) {
        // A disabled source adds nothing to either list.
        if (enabled) {
            if (cursor != null && cursor.closeIfEmpty()) {
                entries.add(cursor);
            } else {
                skipped.append(stringToLog).append(",");
            }
        }
    }

    private void collectSources(String filePath, WordDatabase wordDb, Context context) {
        // Java evaluates the arguments before collect runs, so every export call is made even for
        // a disabled source; the flag only decides whether the result is kept.
        collect(historyEnabled, Util.exportWordsToFile(wordDb, "wn_history_new", "History", "hst", filePath), "HISTORY");
        collect(favoriteEnabled, Util.exportWordsToFile(wordDb, "wn_lwp_new", "Favorite", "fvt", filePath), "FAVORITE");

        collect(logViewEnabled, Util.exportWordsToFile(wordDb, "wn_word_of_day", "Log View", "wod", filePath), "LOG VIEW");

        collect(preferencesEnabled, Util.getPreferencesResult(context, filePath), "User Preferences");
        // Two tables share the userWordsEnabled flag and one label, so if both fail that label
        // appears twice in the skipped string.
        collect(userWordsEnabled, Util.exportWordsToFile(wordDb, "words", "User Word", "usr", filePath), "user added/updated word");
        collect(userWordsEnabled, Util.exportWordsToFile(wordDb, "EB", "User Word", "usr", filePath), "user added/updated word");
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up here.
     */
    public List<CursorResult> getEntries() {
        return entries;
    }

    public String getSkippedNames() {
        return skipped.toString();
    }
}
