package com.solrivo.android.main.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.RemoteViews;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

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
     * The text colour that reads on the given background colour: white on dark, black on light.
     */
    public static int getOverlayColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK;
    }

    /**
     * The saved theme index (pref b52).
     */
    public static int getThemeIndex(Context context) {
        return PreferenceStore.getInt(context, "b52", 0);
    }

    /**
     * Sets the activity theme from the saved theme index; call before super.onCreate.
     */
    public static void applyTheme(Context context) {
        context.setTheme(R.style.AppTheme);
    }

    /**
     * The shared dictionary database, or null before the first-run import has put it in place.
     */
    public static WordDatabase openWordDatabase(Context context) {
        return WordDatabase.getInstance(context);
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
