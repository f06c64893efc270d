package com.solrivo.android.main.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mobtop.android.azerbaijani.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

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

    /** The number of favorites (wn_lwp_new); 0 before the database is in place. */
    public static long countFavorites(WordDatabase database) {
        return countRows(database, "wn_lwp_new");
    }

    /** The number of words in the history (wn_history_new); 0 before the database is in place. */
    public static long countRecentHistory(WordDatabase database) {
        return countRows(database, "wn_history_new");
    }

    private static long countRows(WordDatabase database, String table) {
        return database == null ? 0 : DatabaseUtils.queryNumEntries(database.getReadableDatabase(), table);
    }

    /** The number of words in the word-of-the-day log (wn_word_of_day); 0 before the database is in place. */
    public static long countWordOfDay(WordDatabase database) {
        return countRows(database, "wn_word_of_day");
    }

    /**
     * The phone's maker and model, e.g. "Google Pixel 7", as other devices list it (Direct Share Data).
     */
    public static String getDeviceName() {
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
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
     * Adds a word received from another device (Direct Share Data) to the history, favorites or
     * word-of-the-day log table (word, b_meaning, ins_time), unless the word is already there.
     */
    public static void insertWordRecord(String table, String word, String meaning, long time, WordDatabase database) {
        Cursor cursor = database.query(table, new String[]{"_id"}, "word=?", new String[]{word}, null, null, null);
        boolean present = cursor.moveToFirst();
        cursor.close();
        if (present) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning);
        values.put("ins_time", time);
        database.insert(table, values);
    }

    /**
     * The key CipherUtil's texts are encrypted with; screens read it to keep it in the build.
     */
    public static byte[] keyBytes = "PLACEHOLDER_KEY".getBytes(StandardCharsets.UTF_8);

    /**
     * The shared dictionary database, or null before the first-run import has put it in place.
     */
    public static WordDatabase openWordDatabase(Context context) {
        return WordDatabase.getInstance(context);
    }

    /**
     * Sends one datagram to the Direct Share Data port (5001) of the given address; a failed send is only logged.
     */
    public static void sendUdpMessage(DatagramSocket socket, String message, InetAddress address) {
        try {
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, address, 5001));
        } catch (Exception e) {
            e.printStackTrace();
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
