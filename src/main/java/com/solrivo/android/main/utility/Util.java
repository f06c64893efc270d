package com.solrivo.android.main.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mobtop.android.azerbaijani.R;

import database.WordDatabase;

/**
 * Static helpers shared by the app's screens.
 */
public class Util {

    /**
     * The home-screen widget's views: the word of the day and its meaning (prefs k44/k45),
     * picking one first if none was picked yet.
     */
    public static RemoteViews buildWidgetViews(Context context, WordDatabase database) {
        String word = PreferenceStore.getString(context, "k44", null);
        String meaning = PreferenceStore.getString(context, "k45", null);
        if (word == null || meaning == null) {
            updateWordOfDay(database, context);
            word = PreferenceStore.getString(context, "k44", null);
            meaning = PreferenceStore.getString(context, "k45", null);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.simple_widget);
        views.setTextViewText(R.id.widget_word, word);
        views.setTextViewText(R.id.widget_meaning, meaning);
        return views;
    }

    /**
     * The colour of text over the current theme's background (same as {@link #getTextColor}).
     */
    public static int getOverlayColor(Context context) {
        return getTextColor(context);
    }

    /**
     * Text colour for the current theme: white on the dark themes, black on the others.
     */
    public static int getTextColor(Context context) {
        return isStandardLayout(context) ? Color.BLACK : Color.WHITE;
    }

    /**
     * The saved theme index (pref b52).
     */
    public static int getThemeIndex(Context context) {
        return PreferenceStore.getInt(context, "b52", 0);
    }

    /**
     * The _id of the player of that name in usertbl, adding the player if new.
     */
    public static int getUserId(WordDatabase database, String name, Context context) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery("select _id from usertbl where name = ?", new String[]{name})) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        return (int) database.insert("usertbl", values);
    }

    /**
     * Sets the activity theme from the saved theme index; call before super.onCreate.
     */
    public static void applyTheme(Context context) {
        context.setTheme(R.style.AppTheme);
    }

    /**
     * Whether a light theme is on (every theme but the dark ones, 13 and 14).
     */
    public static boolean isStandardLayout(Context context) {
        int theme = getThemeIndex(context);
        return theme != 13 && theme != 14;
    }

    /**
     * The shared dictionary database, or null before the first-run import has put it in place.
     */
    public static WordDatabase openWordDatabase(Context context) {
        return WordDatabase.getInstance(context);
    }

    /**
     * The number the query counts (its first column), 0 when it returns no row.
     */
    public static int queryCount(WordDatabase database, String sql) {
        try (Cursor cursor = database.rawQuery(sql)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Picks a new word of the day at random from the source chosen in the settings (pref b36:
     * 0 favorites, 1 GRE words, 2 TOEFL, 3 history; the data holds no TOEFL list of its own, so 2
     * draws from the whole dictionary, as does an empty source), logs it in wn_word_of_day and
     * keeps it in prefs k44 (word), k45 (meaning) and b37 (its log time).
     */
    public static void updateWordOfDay(WordDatabase database, Context context) {
        if (database == null) {
            return;
        }
        String[] sources = {"select word, b_meaning from wn_lwp_new", "select word, meaning from words where speciality=1",
                "select word, meaning from words", "select word, b_meaning from wn_history_new"};
        int source = PreferenceStore.getInt(context, "b36", 2);
        Cursor cursor = database.rawQuery(sources[source] + " order by random() limit 1");
        if (!cursor.moveToFirst()) {
            cursor.close();
            cursor = database.rawQuery(sources[2] + " order by random() limit 1");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
        }
        String word = cursor.getString(0);
        String meaning = cursor.getString(1);
        cursor.close();
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning);
        values.put("ins_time", time);
        database.insert("wn_word_of_day", values);
        PreferenceStore.putString(context, "k44", word);
        PreferenceStore.putString(context, "k45", meaning);
        PreferenceStore.putLong(context, "b37", time);
    }
}
