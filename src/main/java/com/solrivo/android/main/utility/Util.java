package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;

import app.model.AbstractSizeCalculator;
import app.model.LocaleItem;
import app.model.QuestionItem;
import app.model.QuizOption;
import database.WordDatabase;
import dialog.BottomSheetDialog;
import listener.DialogListener;
import tasks.TaskCallback;
import theme.ThemeValues;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.widget.DatePicker;
import android.widget.ImageView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import app.model.NamedToggle;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Paint;
import com.solrivo.android.main.service.WordWallpaperService;
import o5.ThemeColors;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.TypedValue;
import android.widget.ScrollView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationCompat;
import app.model.SavedWord;
import app.model.WordEntry;
import java.util.Map;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.CursorWrapper;
import android.preference.PreferenceManager;
import android.util.Xml;
import app.model.CursorResult;
import app.model.StatRecord;
import com.solrivo.android.main.DictionaryApplication;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.solrivo.android.main.activity.DriveService;
import app.listener.AdapterChangeListener;
import app.listener.FolderCallback;

/**
 * Static helpers shared by the app's screens.
 */
public class Util {

    /**
     * Gives a screen's root view the background of the current theme: black on the dark
     * themes, white on the others.
     */
    public static void applyBackgroundTheme(View view, Context context) {
        view.setBackgroundColor(isStandardLayout(context) ? Color.WHITE : Color.BLACK);
    }

    /**
     * Keeps the screen on while the activity is shown when pref k36 is set.
     */
    public static void applyKeepScreenOn(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (PreferenceStore.getBoolean(context, "k36", false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Applies the screen rotation chosen in the display settings (pref k37: 0 as the
     * device turns, 1 portrait, 2 landscape).
     */
    public static void applyScreenSettings(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        int rotation = PreferenceStore.getInt(context, "k37", 0);
        if (rotation >= 0 && rotation < orientations.length) {
            ((Activity) context).setRequestedOrientation(orientations[rotation]);
        }
    }

    /**
     * Marks the selected tab of a tab strip's tab row: the selected tab in full, the others
     * faded. Text tabs are white on the strip's colour, or in the theme's text colour when
     * the strip stands on the screen's background (messengerStyle).
     */
    public static void applySelectionStyle(int position, LinearLayout tabs, boolean messengerStyle, Context context) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.6f);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(messengerStyle ? getTextColor(context) : Color.WHITE);
            }
        }
    }

    /**
     * The request for an ad load; family-friendly ads only (rating G) when pref b51 is set.
     */
    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (PreferenceStore.getBoolean(context, "b51", false)) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * The Multiple Choice test over the saved words of a source (0 the word-of-the-day log,
     * 1 the history, 2 the favorites): as many questions of each kind as the counts give, large
     * the meaning, medium a synonym, small an antonym, tiny the part of speech (grammar). A saved
     * word serves once for each kind the dictionary holds its data for. Each question has four
     * options; its excluded indices are those of the right ones. Null before the database is in
     * place; empty when the source has no word to ask.
     */
    public static List<QuestionItem> buildQuestionList(WordDatabase database, Context context, int source,
                                                       AbstractSizeCalculator counts) {
        if (database == null) {
            return null;
        }
        if (context instanceof TaskCallback) {
            ((TaskCallback) context).showSelectingSet();
        }
        String[] tables = {"wn_word_of_day", "wn_history_new", "wn_lwp_new"};
        List<String[]> saved = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("select word, b_meaning from " + tables[source] + " order by random()")) {
            while (cursor.moveToNext()) {
                saved.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        List<QuestionItem> questions = new ArrayList<>();
        addQuestions(questions, saved, "meaning", counts.getLargeCount(), database);
        addQuestions(questions, saved, "synonyms", counts.getMediumCount(), database);
        addQuestions(questions, saved, "antonyms", counts.getSmallCount(), database);
        addQuestions(questions, saved, "pos", counts.getTinyCount(), database);
        Collections.shuffle(questions);
        return questions;
    }

    private static final List<String> PARTS_OF_SPEECH = Arrays.asList("noun", "verb", "adjective", "adverb");

    /**
     * Adds up to count questions of one kind (the words column it asks about) from the saved
     * words: the right option and three others, in random order; a word whose dictionary entry
     * lacks the column is passed over.
     */
    private static void addQuestions(List<QuestionItem> questions, List<String[]> saved, String column, int count,
                                     WordDatabase database) {
        SQLiteDatabase db = database.getReadableDatabase();
        for (int i = 0; i < saved.size() && count > 0; i++) {
            String word = saved.get(i)[0];
            String value = column.equals("meaning") ? saved.get(i)[1] : findWordColumn(word, column, database);
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            List<String> options;
            String title;
            int right;
            if (column.equals("pos")) {
                right = PARTS_OF_SPEECH.indexOf(value.trim());
                if (right < 0) {
                    continue;
                }
                options = PARTS_OF_SPEECH;
                title = "Which part of speech is \"" + word + "\"?";
            } else {
                // the meaning as saved; of the synonyms or antonyms, one of those listed
                List<String> answers = column.equals("meaning") ? Collections.singletonList(value)
                        : Arrays.asList(value.trim().split("\\s*,\\s*"));
                String answer = answers.get(new Random().nextInt(answers.size()));
                options = new ArrayList<>();
                options.add(answer);
                String other = column.equals("meaning") ? "meaning" : "word";
                try (Cursor cursor = db.rawQuery("select distinct " + other + " from words where equi != ? order by random()",
                        new String[]{word.toUpperCase(Locale.US)})) {
                    while (options.size() < 4 && cursor.moveToNext()) {
                        if (!answers.contains(cursor.getString(0)) && !options.contains(cursor.getString(0))) {
                            options.add(cursor.getString(0));
                        }
                    }
                }
                if (options.size() < 4) {
                    continue;
                }
                Collections.shuffle(options);
                right = options.indexOf(answer);
                title = column.equals("meaning") ? "What is the meaning of \"" + word + "\"?"
                        : "Which is " + (column.equals("synonyms") ? "a synonym" : "an antonym") + " of \"" + word + "\"?";
            }
            List<QuizOption> quizOptions = new ArrayList<>();
            for (String option : options) {
                quizOptions.add(new QuizOption(option, false));
            }
            questions.add(new QuestionItem(title, quizOptions, new int[]{right}));
            count--;
        }
    }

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
     * Sets up the activity's window from the display settings, as applyScreenSettings.
     */
    public static void configureWindow(Context context) {
        applyScreenSettings(context);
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
     * A bottom sheet of the given height showing the view.
     */
    public static BottomSheetDialog createBottomSheet(Context context, View view, int height) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.Material_App_BottomSheetDialog);
        dialog.setHeight(height);
        dialog.setView(view);
        return dialog;
    }

    public static PopupMenu createPopupMenu(Context context, View anchor) {
        return new PopupMenu(context, anchor);
    }

    /**
     * Adds a launcher shortcut (id = label) that opens the activity, or removes it when it
     * is there already (the popup then offers "Remove Shortcut").
     */
    public static void createShortcut(Context context, String label, int iconRes, Class<?> activity) {
        if (hasDynamicShortcut(context, label)) {
            ShortcutManagerCompat.removeDynamicShortcuts(context, Collections.singletonList(label));
            showToast(context, "Shortcut removed", Toast.LENGTH_SHORT);
            return;
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, label)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(new Intent(context, activity).setAction(Intent.ACTION_VIEW))
                .build();
        if (ShortcutManagerCompat.addDynamicShortcuts(context, Collections.singletonList(shortcut))) {
            showToast(context, "Shortcut created", Toast.LENGTH_SHORT);
        }
    }

    public static int dpToPx(Resources resources, int dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /**
     * The definition of a word of the dictionary, or null when it has none (or before the
     * database is in place).
     */
    public static String findDefinition(String word, WordDatabase database) {
        return findWordColumn(word, "definition", database);
    }

    /**
     * The meaning of a word of the dictionary, or null when it isn't there (or before the
     * database is in place).
     */
    public static String findMeaningByWord(String word, WordDatabase database) {
        return findWordColumn(word, "meaning", database);
    }

    private static String findWordColumn(String word, String column, WordDatabase database) {
        if (database == null) {
            return null;
        }
        try (Cursor cursor = database.getReadableDatabase().rawQuery("select " + column + " from words where equi = ?",
                new String[]{word.toUpperCase(Locale.US)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * A time in seconds as "mm:ss".
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "1 minute", "5 minutes" from a count of minutes ("05").
     */
    public static String formatMinutes(String minutes) {
        int count = Integer.parseInt(minutes.trim());
        return count + (count == 1 ? " minute" : " minutes");
    }

    /**
     * "1 second", "30 seconds" from a count of seconds ("30").
     */
    public static String formatSeconds(String seconds) {
        int count = Integer.parseInt(seconds.trim());
        return count + (count == 1 ? " second" : " seconds");
    }

    /**
     * The language part of the package name ("azerbaijani"), shared by the sibling dictionaries.
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /**
     * The translator's first language (pref b19), see indexOfDefaultLanguage.
     */
    public static String getDefaultLanguageCode(Context context, List<LocaleItem> languages) {
        return languages.get(indexOfDefaultLanguage(context, languages)).getCode();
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
     * The line drawn between the items of a list: 1dp, faint on the theme's background.
     */
    public static Drawable getDividerDrawable(Context context) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(isStandardLayout(context) ? 0x1F000000 : 0x33FFFFFF);
        divider.setSize(0, dpToPx(context.getResources(), 1));
        return divider;
    }

    /**
     * The text colour that reads on the given background colour: white on dark, black on light.
     */
    public static int getOverlayColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK;
    }

    /**
     * The colour of text over the current theme's background (same as {@link #getTextColor}).
     */
    public static int getOverlayColor(Context context) {
        return getTextColor(context);
    }

    /**
     * The translator's second language (pref b20), see indexOfCurrentLanguage.
     */
    public static String getSavedLanguageCode(Context context, List<LocaleItem> languages) {
        return languages.get(indexOfCurrentLanguage(context, languages)).getCode();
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
     * Sets the activity theme from the saved theme index; call before super.onCreate.
     */
    public static void applyTheme(Context context) {
        context.setTheme(getThemeResId(context));
        ThemeValues.currentTheme = getThemeIndex(context);
        ThemeValues.themeColor = ContextCompat.getColor(context, ThemeColors.primaryColorRes[ThemeValues.currentTheme]);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Where the translator's second language (pref b20) stands in the list; until one is
     * chosen, the dictionary's own language when the translator has it. The first of the
     * list when the language isn't in it.
     */
    public static int indexOfCurrentLanguage(Context context, List<LocaleItem> languages) {
        String code = PreferenceStore.getString(context, "b20", null);
        if (code != null) {
            return Math.max(0, languages.indexOf(new LocaleItem(code)));
        }
        for (int i = 0; i < languages.size(); i++) {
            if (new Locale(languages.get(i).getCode()).getDisplayLanguage(Locale.ENGLISH).equalsIgnoreCase(getAppName(context))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Where the translator's first language (pref b19, English until one is chosen) stands
     * in the list; the first of the list when the language isn't in it.
     */
    public static int indexOfDefaultLanguage(Context context, List<LocaleItem> languages) {
        String code = PreferenceStore.getString(context, "b19", "en");
        return Math.max(0, languages.indexOf(new LocaleItem(code)));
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
     * Whether the launcher holds the app's shortcut of that id.
     */
    public static boolean hasDynamicShortcut(Context context, String id) {
        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(context)) {
            if (shortcut.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a word received from another device (Direct Share Data) to the history, favorites or
     * word-of-the-day log table (word, b_meaning, ins_time), unless the word is already there.
     */
    public static void insertWordRecord(String table, String word, String meaning, long time, WordDatabase database) {
        Cursor cursor = database.query(table, new String[]{"_id"}, "word=?", new String[]{word}, null, null, null);
        boolean present = cursor.moveToFirst();
        cursor.close();
        if (!present) {
            insertSavedWord(table, word, meaning, time, database);
        }
    }

    /**
     * Adds a row (word, b_meaning, ins_time) to one of the saved-word tables.
     */
    private static void insertSavedWord(String table, String word, String meaning, long time, WordDatabase database) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning);
        values.put("ins_time", time);
        database.insert(table, values);
    }

    /**
     * Whether the ads-free purchase is stored (pref a40).
     */
    public static boolean isAdFree(Context context) {
        return PreferenceStore.getBoolean(context, "a40", false);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether a light theme is on (every theme but the dark ones, 13 and 14).
     */
    public static boolean isStandardLayout(Context context) {
        int theme = getThemeIndex(context);
        return theme != 13 && theme != 14;
    }

    /**
     * The key CipherUtil's texts are encrypted with; screens read it to keep it in the build.
     */
    public static byte[] keyBytes = "PLACEHOLDER_KEY".getBytes(StandardCharsets.UTF_8);

    /**
     * Opens the app when it is installed, else its store page.
     */
    public static void openAppOrStore(String packageName, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens the system's settings page of this app (where its data can be cleared).
     */
    public static void openAppSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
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

    /**
     * Keeps the user's own data before the app's data is cleared (Troubleshoot's "fix the
     * database"): favorites, history, the word-of-the-day log and the words the user edited
     * are copied, as tables of the same names, into user_data.db in the import directory,
     * which the first-run import reads back.
     */
    public static void restoreWordsAlt(Context context, WordDatabase database) {
        if (database == null) {
            return;
        }
        File directory = new File(Defaults.getImportDirectoryPath(context));
        File backup = new File(directory, "user_data.db");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        backup.delete();
        try {
            SQLiteDatabase.openOrCreateDatabase(backup, null).close();
            database.execSQL("attach database '" + backup.getPath().replace("'", "''") + "' as backup");
            try {
                for (String table : new String[]{"wn_lwp_new", "wn_history_new", "wn_word_of_day"}) {
                    database.execSQL("create table backup." + table + " as select * from main." + table);
                }
                database.execSQL("create table backup.words as select * from main.words where add_update != -1");
            } finally {
                database.execSQL("detach database backup");
            }
        } catch (SQLiteException e) {
            // a damaged database keeps what it can; the data is cleared all the same
            e.printStackTrace();
        }
    }

    /**
     * Opens the mail app with a new mail to the address.
     */
    public static void sendMail(Context context, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "No mail app found", Toast.LENGTH_LONG);
        }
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

    /**
     * Full screen in landscape, with the status bar in portrait.
     */
    public static void setFullScreenForOrientation(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * A message dialog with a positive and (when negative isn't null) a negative button; each
     * closes it and tells the listener, if any.
     */
    public static void showSimpleDialog(Context context, String title, String message, String positive, String negative,
                                        final DialogListener listener) {
        final SimpleDialog dialog = new SimpleDialog(context, isStandardLayout(context) ? R.style.SimpleDialogLight : R.style.SimpleDialog);
        dialog.message(message);
        dialog.title(title);
        dialog.positiveAction(positive);
        dialog.negativeAction(negative);
        dialog.positiveActionClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onPositive();
        });
        dialog.negativeActionClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onNegative();
        });
        dialog.show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Starts the screen a screen was opened from, given by the extras of the intent that
     * opened it: "source" 1 = the word book, 2 = a category (with "category"), else the
     * main screen.
     */
    public static void startSourceActivity(Intent intent, Activity activity) {
        String[] sources = {"DictionaryActivity", "WordBookActivity", "CategoryActivity"};
        int source = intent.getIntExtra("source", 0);
        if (source < 0 || source >= sources.length) {
            source = 0;
        }
        Intent start = new Intent().setClassName(activity, "com.solrivo.android.main.activity." + sources[source]);
        start.putExtras(intent);
        activity.startActivity(start);
    }

    /**
     * Tints the menu's icons to read on the action bar (the primary colour).
     */
    public static void tintMenuIcons(Context context, Menu menu) {
        int color = getOverlayColor(ContextCompat.getColor(context, R.color.colorPrimary));
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                menu.getItem(i).setIcon(icon);
            }
        }
    }

    /**
     * Adds the word to the favorites (wn_lwp_new), or removes it when it is there already, and
     * says which on the main thread.
     */
    public static void toggleFavorite(String word, String meaning, WordDatabase database, Context context) {
        String message;
        if (database.delete("wn_lwp_new", "word=?", new String[]{word}) > 0) {
            message = word + " removed from favorites";
        } else {
            insertWordRecord("wn_lwp_new", word, meaning, System.currentTimeMillis(), database);
            message = word + " added to favorites";
        }
        new Handler(Looper.getMainLooper()).post(() -> showToast(context, message, Toast.LENGTH_SHORT));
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
        insertSavedWord("wn_word_of_day", word, meaning, time, database);
        PreferenceStore.putString(context, "k44", word);
        PreferenceStore.putString(context, "k45", meaning);
        PreferenceStore.putLong(context, "b37", time);
    }

    /**
     * Draws the status bar in the colour of the current theme.
     */
    public static void applyWindowFlags(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeValues.themeColor);
    }

    /**
     * The time frames a word list can be limited to (pref k102 for the wallpaper): 0 all time,
     * 1 today, 2 yesterday, 3 the last 7 days, 4 the last 30 days, 5 this month, 6 last month,
     * 7 this year, 8 a range the user picks (from pref k103 to k104).
     */
    public static CharSequence[] getDateRangeLabels() {
        return new CharSequence[]{"All time", "Today", "Yesterday", "Last 7 days", "Last 30 days",
                "This month", "Last month", "This year", "Custom range"};
    }

    /**
     * The saved word-of-the-day notification times ("HH:mm", each on or off), earliest first;
     * one at 08:00 until the user sets them.
     */
    public static List<NamedToggle> getNotificationSchedule(Context context) {
        List<NamedToggle> times = new ArrayList<>();
        String saved = PreferenceStore.getString(context, "word_of_day_times", "08:00=1");
        for (String entry : saved.split(",")) {
            String[] parts = entry.split("=");
            if (parts.length == 2) {
                times.add(new NamedToggle(parts[0], parts[1].equals("1")));
            }
        }
        return times;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The keyboard mode (pref b27) until the user picks one: the in-app keyboard's switch (0)
     * where the app has a keyboard for its language, else the system keyboard (1).
     */
    public static int getWidgetState(Context context) {
        return isKeyboardAvailable(context) ? 0 : 1;
    }

    /**
     * "HH:mm" of a time of day.
     */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * Whether the app carries an on-screen keyboard for its language (com.lantavel.<Language>Keyboard,
     * the class KeyboardDictionary loads).
     */
    public static boolean isKeyboardAvailable(Context context) {
        String name = getAppName(context);
        try {
            Class.forName("com.lantavel." + name.substring(0, 1).toUpperCase(Locale.US) + name.substring(1) + "Keyboard");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Arms the word-of-the-day alarm for the next of the enabled notification times, or cancels
     * it when the notification (pref k46) is off or no time is enabled.
     */
    public static void refreshWordOfTheDayAlarm(Context context) {
        Intent intent = new Intent("wordoftheday").setComponent(new ComponentName(context, Defaults.WORD_OF_DAY_RECEIVER));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (!PreferenceStore.getBoolean(context, "k46", Defaults.wordOfDayEnabledDefault)) {
            return;
        }
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (NamedToggle time : getNotificationSchedule(context)) {
            if (!time.isEnabled()) {
                continue;
            }
            String[] parts = time.getName().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            next = Math.min(next, calendar.getTimeInMillis());
        }
        if (next != Long.MAX_VALUE) {
            scheduleAlarm(context, next, intent, 0);
        }
    }

    /**
     * Parses a date or time with one pattern and writes it with another; the text as it was
     * when it doesn't parse.
     */
    public static String reformatDate(String value, String fromPattern, String toPattern) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.US).parse(value);
            return new SimpleDateFormat(toPattern, Locale.US).format(date);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Saves the word-of-the-day notification times (see getNotificationSchedule).
     */
    public static void saveNotificationTimes(Context context, List<NamedToggle> times) {
        StringBuilder saved = new StringBuilder();
        for (NamedToggle time : times) {
            if (saved.length() > 0) {
                saved.append(',');
            }
            saved.append(time.getName()).append('=').append(time.isEnabled() ? '1' : '0');
        }
        PreferenceStore.putString(context, "word_of_day_times", saved.toString());
    }

    /**
     * Sends the intent as a broadcast at the given time (ms since the epoch).
     */
    public static void scheduleAlarm(Context context, long time, Intent intent, int requestCode) {
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending);
    }

    /**
     * Arms the auto-backup alarm (action "1" of the word-of-the-day receiver) a day, a week or
     * a month ahead (pref b49) when an auto backup (SD card b5, Dropbox b46, Drive b48) is on;
     * cancels it otherwise.
     */
    public static void scheduleWordOfDay(Context context) {
        Intent intent = new Intent("1").setComponent(new ComponentName(context, Defaults.WORD_OF_DAY_RECEIVER));
        boolean backup = PreferenceStore.getBoolean(context, "b5", false) || PreferenceStore.getBoolean(context, "b46", false)
                || PreferenceStore.getBoolean(context, "b48", false);
        if (!backup) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return;
        }
        int[] fields = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH};
        Calendar calendar = Calendar.getInstance();
        calendar.add(fields[PreferenceStore.getInt(context, "b49", 0)], 1);
        scheduleAlarm(context, calendar.getTimeInMillis(), intent, 1);
    }

    public static void setCalendarDate(Calendar calendar, DatePicker picker) {
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }

    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * The floating icon's image (the app's icon) at the opacity the user set (pref a1, in %).
     */
    public static void setImageWithAlpha(Context context, ImageView imageView, int alpha) {
        imageView.setImageResource(R.drawable.floating);
        imageView.setAlpha(Math.max(10, alpha) / 100f);
    }

    public static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showTimePicker(Context context, int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        new TimePickerDialog(context, listener, hour, minute, false).show();
    }

    /**
     * Runs the background service while a feature needs it (floating icon k108, Copy Text k67,
     * word-of-the-day notification k46, an auto backup b5/b46/b48: it arms their alarms), and
     * stops it otherwise; shows or removes the quick-launch notification (k38).
     */
    public static void toggleService(Context context, Class<?> service) {
        boolean needed = PreferenceStore.getBoolean(context, "k108", false) || PreferenceStore.getBoolean(context, "k67", false)
                || PreferenceStore.getBoolean(context, "k46", Defaults.wordOfDayEnabledDefault)
                || PreferenceStore.getBoolean(context, "b5", false) || PreferenceStore.getBoolean(context, "b46", false)
                || PreferenceStore.getBoolean(context, "b48", false);
        Intent intent = new Intent(context, service);
        if (needed) {
            context.startService(intent);
        } else {
            context.stopService(intent);
            refreshWordOfTheDayAlarm(context);
            scheduleWordOfDay(context);
        }
        if (PreferenceStore.getBoolean(context, "k38", false)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent tap = PendingIntent.getActivity(context, 2, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            showNotification(context, tap, context.getString(R.string.app_name), "Tap to look up a word", null, 2, true, 2);
        } else {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        }
    }

    /**
     * Opens the system's preview of the word wallpaper, where the user sets it, or the live
     * wallpaper chooser where that preview isn't offered; from an activity for a result with
     * the request code.
     */
    public static void openWallpaperChooser(Context context, int requestCode) {
        Intent preview = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        preview.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, WordWallpaperService.class));
        for (Intent intent : new Intent[]{preview, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)}) {
            try {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        showToast(context, "No live wallpaper chooser found", Toast.LENGTH_LONG);
    }

    /**
     * Whether the word wallpaper (WordWallpaperService) is the live wallpaper in use.
     */
    public static boolean isOwnWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getComponent().equals(new ComponentName(context, WordWallpaperService.class));
    }

    /**
     * The largest text size (px) at which the text fits on one line across the screen.
     */
    public static int fitTextSize(Context context, String text) {
        int width = getScreenWidth(context);
        Paint paint = new Paint();
        int low = 1;
        int high = Math.max(1, width);
        while (low < high) {
            int size = (low + high + 1) / 2;
            paint.setTextSize(size);
            if (paint.measureText(text) <= width) {
                low = size;
            } else {
                high = size - 1;
            }
        }
        return low;
    }

    /**
     * The word wallpaper's text size (pref K12) until the user picks one: the size at which its
     * sample line fits across the screen.
     */
    public static int getSampleTextSize(Context context) {
        return fitTextSize(context, "destroy completely; damage irreparably;destroy");
    }

    /**
     * The activity style of the saved theme (pref b52).
     */
    public static int getThemeResId(Context context) {
        return ThemeColors.styleRes[getThemeIndex(context)];
    }

    /**
     * A gray of the current theme for text and icons that stand back: weight 1 secondary
     * text, any other weight grayed icons; lighter on the dark themes.
     */
    public static int getThemeColorRes(Context context, int weight) {
        boolean light = isStandardLayout(context);
        if (weight == 1) {
            return light ? R.color.theme_secondary_text_light : R.color.theme_secondary_text_dark;
        }
        return light ? R.color.theme_secondary_icon_light : R.color.theme_secondary_icon_dark;
    }

    /**
     * The background of the language switch beside the search box: a rounded frame, faint
     * white on the bar of the fixed search layouts (2, 3), faint black on the others.
     */
    public static Drawable getIconDrawable(Context context, int layout) {
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dpToPx(context.getResources(), 4));
        frame.setColor(layout >= 2 ? 0x33FFFFFF : 0x1F000000);
        return frame;
    }

    /**
     * The title of a main-screen tab, by tab id (0 Home, 1 Common, 2 Important, 3 History,
     * 4 Favorites, 5 Word of the Day, 6 Scan).
     */
    public static String getTabName(Context context, int tabId) {
        return context.getResources().getStringArray(R.array.tab_names)[tabId];
    }

    /**
     * Adds the word to the favorites (wn_lwp_new) unless it is there.
     */
    public static void addFavorite(String word, String meaning, WordDatabase database) {
        insertWordRecord("wn_lwp_new", word, meaning, System.currentTimeMillis(), database);
    }

    /**
     * Removes the word from the favorites (the popup's favourite toggle), as removeFavorite.
     */
    public static void deleteWordRecord(String word, WordDatabase database) {
        removeFavorite(word, database);
    }

    /**
     * The text on the clipboard, or null when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    /**
     * The launch counter (pref k106) that the ads' frequency goes by.
     */
    public static int getSavedIntValue(Context context) {
        return PreferenceStore.getInt(context, "k106", 0);
    }

    /**
     * All the dictionary holds on a word: its meaning, then its definition, example, synonyms
     * and antonyms where it has them (a word of the second language: its meaning); null when
     * the word isn't there.
     */
    public static String getWordMeaningText(String word, WordDatabase database) {
        if (database == null || word == null) {
            return null;
        }
        SQLiteDatabase db = database.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("select meaning, definition, example, synonyms, antonyms from words where equi = ?",
                new String[]{word.toUpperCase(Locale.US)})) {
            if (cursor.moveToFirst()) {
                StringBuilder text = new StringBuilder(cursor.getString(0));
                String[] labels = {null, "Definition: ", "Example: ", "Synonyms: ", "Antonyms: "};
                for (int i = 1; i < labels.length; i++) {
                    String value = cursor.getString(i);
                    if (value != null && !value.trim().isEmpty()) {
                        text.append('\n').append(labels[i]).append(value);
                    }
                }
                return text.toString();
            }
        }
        try (Cursor cursor = db.rawQuery("select meaning from second where word = ? collate nocase", new String[]{word})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Opens the database early (the service does on each start) so that the popup finds it ready.
     */
    public static void initDatabase(Context context) {
        openWordDatabase(context);
    }

    /**
     * Whether the word is among the favorites (wn_lwp_new).
     */
    public static boolean isFavorite(String word, WordDatabase database) {
        if (database == null || word == null) {
            return false;
        }
        try (Cursor cursor = database.query("wn_lwp_new", new String[]{"_id"}, "word=?", new String[]{word}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Whether the white theme (17) is on: its bars are light, so their icons are dark.
     */
    public static boolean isSeventeenMode(Context context) {
        return getThemeIndex(context) == 17;
    }

    /**
     * Whether the text has no word in it (no letter) or is a web address or an e-mail
     * address: copied text the popup doesn't look up.
     */
    public static boolean isSkippableInput(String text) {
        String value = text.trim();
        return value.isEmpty() || !value.matches("(?s).*\\p{L}.*") || value.matches("(?i)(https?://|www\\.)\\S*")
                || value.matches("\\S+@\\S+\\.\\S+");
    }

    /**
     * Whether the text is one word (no space in it).
     */
    public static boolean isSingleToken(String text) {
        String value = text.trim();
        return !value.isEmpty() && !value.matches("(?s).*\\s.*");
    }

    /**
     * Whether the deep blue theme (14) is on, whose lists look as in Telegram.
     */
    public static boolean isSpecialTheme(Context context) {
        return getThemeIndex(context) == 14;
    }

    /**
     * Opens the app with the text to look up (type text/plain, extra EXTRA_TEXT, as a share);
     * just the app when the text is empty.
     */
    public static void openExternalSearch(String query, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        if (query != null && !query.trim().isEmpty()) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, query.trim());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Removes the word from the favorites (wn_lwp_new).
     */
    public static void removeFavorite(String word, WordDatabase database) {
        database.delete("wn_lwp_new", "word=?", new String[]{word});
    }

    /**
     * Looks a word up (its first and last marks such as commas dropped; none shorter than
     * minLength letters): in the dictionary (table words), else in the second language's
     * (table second). A word found is added to the results and the map (by its lower case),
     * and a line "word (part of speech) : meaning" to the buffer; with skipFound a word
     * already in the map is not looked up again. Returns the word found, or null.
     */
    public static WordEntry searchWord(String query, int minLength, WordDatabase database, StringBuilder buffer,
                                       List<WordEntry> results, boolean skipFound, Map<String, WordEntry> found) {
        if (database == null || query == null) {
            return null;
        }
        String word = query.trim().replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
        if (word.isEmpty() || word.length() < minLength) {
            return null;
        }
        String key = word.toLowerCase(Locale.US);
        if (skipFound && found != null && found.containsKey(key)) {
            return null;
        }
        SQLiteDatabase db = database.getReadableDatabase();
        SavedWord entry = null;
        String partOfSpeech = null;
        try (Cursor cursor = db.rawQuery("select word, meaning, pos from words where equi = ?",
                new String[]{word.toUpperCase(Locale.US)})) {
            if (cursor.moveToFirst()) {
                entry = new SavedWord(cursor.getString(0), cursor.getString(1));
                partOfSpeech = cursor.getString(2);
            }
        }
        if (entry == null) {
            try (Cursor cursor = db.rawQuery("select word, meaning from second where word = ? collate nocase", new String[]{word})) {
                if (cursor.moveToFirst()) {
                    entry = new SavedWord(cursor.getString(0), cursor.getString(1));
                }
            }
        }
        if (entry == null) {
            return null;
        }
        if (buffer != null) {
            if (buffer.length() > 0) {
                buffer.append('\n');
            }
            buffer.append(entry.getWord());
            if (partOfSpeech != null && !partOfSpeech.isEmpty()) {
                buffer.append(" (").append(partOfSpeech).append(')');
            }
            buffer.append(" : ").append(entry.getMeaning());
        }
        if (results != null) {
            results.add(entry);
        }
        if (found != null) {
            found.put(key, entry);
        }
        return entry;
    }

    /**
     * Sets a drawable (vectors too) on an image view.
     */
    public static void setImageResourceCompat(Context context, ImageView imageView, int drawable) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(context, drawable));
    }

    /**
     * Tints an icon with a colour resource.
     */
    public static void setTintColor(Context context, ImageView imageView, int color) {
        imageView.setColorFilter(ContextCompat.getColor(context, color));
    }

    /**
     * Shows a word over the whole screen: the word and all the dictionary holds on it; a tap
     * closes it.
     */
    public static void showFullScreenDialog(Context context, SavedWord word) {
        if (word == null) {
            return;
        }
        String text = getWordMeaningText(word.getWord(), openWordDatabase(context));
        if (text == null) {
            text = word.getMeaning() == null ? "" : word.getMeaning();
        }
        TextView view = new TextView(context);
        int padding = dpToPx(context.getResources(), 16);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.getInstance(context).listMeaningSize);
        view.setText(word.getWord() + "\n\n" + text);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(view);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setContentView(scroll);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Posts a notification (id) in the notification channel of that number: title, text and,
     * when not null, the long text shown expanded; ongoing ones stay until cancelled, the
     * others go when tapped.
     */
    public static void showNotification(Context context, PendingIntent tapAction, String title, String text, String bigText,
                                        int id, boolean ongoing, int channel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "channel_" + channel;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.floating)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (bigText != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
        }
        if (tapAction != null) {
            builder.setContentIntent(tapAction);
        }
        manager.notify(id, builder.build());
    }

    /**
     * Whether a Dropbox access token is stored (pref "b53"), i.e. the app is linked to Dropbox.
     */
    public static boolean isDropboxLinked(Context context) {
        return PreferenceStore.getString(context, "b53", null) != null;
    }

    /**
     * The tables a backup file can fill: history, favorites, the word-of-the-day log, the
     * words the user added or edited (words, add_update != -1) and table EB.
     */
    private static final Set<String> BACKUP_TABLES = new HashSet<>(Arrays.asList(
            "wn_history_new", "wn_lwp_new", "wn_word_of_day", "words", "EB"));

    /** The licence and purchase flags, which a restored preference backup leaves as they are. */
    private static final Set<String> KEPT_PREFERENCES = new HashSet<>(Arrays.asList("k76", "a40"));

    /** The time stamp of the last backup file named, so that no two get the same name. */
    private static long lastBackupTime;

    /** A cursor over the rows of a table export, which keeps the name of its table. */
    private static class TableCursor extends CursorWrapper {
        final String table;

        TableCursor(Cursor cursor, String table) {
            super(cursor);
            this.table = table;
        }
    }

    /**
     * A backup file in the folder: "<name>_<count>_<time in ms>.<extension>", e.g.
     * "History_12_1718000000000.hst" (see parseBackupFileInfo).
     */
    private static synchronized File backupFile(String folder, String name, int count, String extension) {
        lastBackupTime = Math.max(System.currentTimeMillis(), lastBackupTime + 1);
        return new File(folder, name + "_" + count + "_" + lastBackupTime + "." + extension);
    }

    /**
     * Makes ready the backup of a table into the folder (written by exportToFile): its rows
     * (of words only those the user added or edited, add_update != -1), their number and the
     * file. Null before the database is in place or when the table isn't there.
     */
    public static CursorResult exportWordsToFile(WordDatabase database, String table, String name, String extension,
                                                 String folder) {
        if (database == null) {
            return null;
        }
        Cursor cursor;
        try {
            cursor = database.rawQuery("select * from " + table + (table.equals("words") ? " where add_update != -1" : ""));
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        CursorResult result = new CursorResult();
        result.setName(name);
        result.setCursor(new TableCursor(cursor, table));
        result.setCount(cursor.getCount());
        result.setFile(backupFile(folder, name, cursor.getCount(), extension));
        return result;
    }

    /**
     * Writes a table backup made ready by exportWordsToFile, in UTF-8 lines: first
     * {"table":…,"name":…,"count":…}, then one JSON object per row, its columns but _id by
     * name (null values left out). 2 when written, 1 when the file could not be written, 0
     * when there is nothing to write; the cursor is closed.
     */
    public static int exportToFile(CursorResult result) {
        if (result == null || result.getCursor() == null || result.getFile() == null) {
            return 0;
        }
        Cursor cursor = result.getCursor();
        File file = result.getFile();
        try {
            File folder = file.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                return 1;
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                JSONObject header = new JSONObject();
                header.put("table", cursor instanceof TableCursor ? ((TableCursor) cursor).table : null);
                header.put("name", result.getName());
                header.put("count", result.getCount());
                writer.write(header.toString());
                writer.write('\n');
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String column = cursor.getColumnName(i);
                        if (column.equals("_id")) {
                            continue;
                        }
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_INTEGER:
                                row.put(column, cursor.getLong(i));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                row.put(column, cursor.getDouble(i));
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                row.put(column, cursor.getString(i));
                                break;
                            default:
                                break;
                        }
                    }
                    writer.write(row.toString());
                    writer.write('\n');
                }
            }
            return 2;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            file.delete();
            return 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Makes ready the backup of the preferences into the folder (written by copyFile, a copy of
     * the preferences file): named "Preference", the number of preferences, the file. Pending
     * changes are written to the preferences file first.
     */
    public static CursorResult getPreferencesResult(Context context, String folder) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        preferences.edit().commit();
        CursorResult result = new CursorResult();
        result.setName("Preference");
        result.setCount(preferences.getAll().size());
        result.setFile(backupFile(folder, "Preference", result.getCount(), "prf"));
        return result;
    }

    /**
     * Copies the file at the path to the result's file (the preference backup). 2 when copied,
     * 1 when it could not be, 0 when there is no target.
     */
    public static int copyFile(CursorResult result, String path) {
        if (result == null || result.getFile() == null) {
            return 0;
        }
        File target = result.getFile();
        File folder = target.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            return 1;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            copyStream(in, out);
            return 2;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return 1;
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Restores a backup file (see importBackupReader); false when it isn't there or isn't a backup.
     */
    public static boolean importFile(File file, WordDatabase database, Context context) {
        try {
            return importBackupReader(new FileInputStream(file), database, context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Restores a backup read from the stream, which is closed: a table backup (exportToFile)
     * puts its rows back into its table, where a word already there is kept (the user's words:
     * updated); a preference backup (a copy of the preferences file) sets its preferences, but
     * the licence and purchase flags (k76, a40). False, with nothing changed, when the stream
     * holds neither.
     */
    public static boolean importBackupReader(InputStream stream, WordDatabase database, Context context) {
        if (stream == null || database == null) {
            return false;
        }
        String text;
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (text.startsWith("<")) {
            return importPreferences(text, context);
        }
        return importTableRows(text, database);
    }

    private static boolean importTableRows(String text, WordDatabase database) {
        String[] lines = text.split("\n");
        SQLiteDatabase db = database.getReadableDatabase();
        db.beginTransaction();
        try {
            String table = new JSONObject(lines[0]).optString("table");
            if (!BACKUP_TABLES.contains(table)) {
                return false;
            }
            String key = table.equals("words") ? "equi" : "word";
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].trim().isEmpty()) {
                    continue;
                }
                JSONObject row = new JSONObject(lines[i]);
                ContentValues values = new ContentValues();
                for (java.util.Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String column = keys.next();
                    Object value = row.get(column);
                    if (value instanceof Integer || value instanceof Long) {
                        values.put(column, ((Number) value).longValue());
                    } else if (value instanceof Number) {
                        values.put(column, ((Number) value).doubleValue());
                    } else if (value == JSONObject.NULL) {
                        values.putNull(column);
                    } else {
                        values.put(column, value.toString());
                    }
                }
                String[] match = {row.getString(key)};
                boolean present;
                try (Cursor cursor = db.query(table, new String[]{"_id"}, key + "=?", match, null, null, null)) {
                    present = cursor.moveToFirst();
                }
                if (!present) {
                    db.insertOrThrow(table, null, values);
                } else if (table.equals("words")) {
                    db.update(table, values, key + "=?", match);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (JSONException | SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    private static boolean importPreferences(String xml, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            if (parser.nextTag() != XmlPullParser.START_TAG || !parser.getName().equals("map")) {
                return false;
            }
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                if (name == null || KEPT_PREFERENCES.contains(name)) {
                    continue;
                }
                switch (tag) {
                    case "string":
                        editor.putString(name, parser.nextText());
                        break;
                    case "boolean":
                        editor.putBoolean(name, Boolean.parseBoolean(value));
                        break;
                    case "int":
                        editor.putInt(name, Integer.parseInt(value));
                        break;
                    case "long":
                        editor.putLong(name, Long.parseLong(value));
                        break;
                    case "float":
                        editor.putFloat(name, Float.parseFloat(value));
                        break;
                    case "set":
                        Set<String> items = new HashSet<>();
                        while ((event = parser.next()) != XmlPullParser.END_TAG || !parser.getName().equals("set")) {
                            if (event == XmlPullParser.START_TAG && parser.getName().equals("string")) {
                                items.add(parser.nextText());
                            }
                        }
                        editor.putStringSet(name, items);
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return editor.commit();
    }

    /**
     * What a backup file's name tells (see backupFile): the name of what it holds, its number
     * of items and the time it was taken; a file named otherwise keeps its whole name. The
     * value the list has besides (a size or a time) is kept as the record's duration.
     */
    public static void parseBackupFileInfo(StatRecord record, String fileName, long value) {
        record.setName(fileName);
        record.setDuration(value);
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        int timeStart = base.lastIndexOf('_');
        int countStart = timeStart > 0 ? base.lastIndexOf('_', timeStart - 1) : -1;
        if (countStart <= 0) {
            return;
        }
        try {
            record.setCount(Integer.parseInt(base.substring(countStart + 1, timeStart)));
            record.setTimestamp(Long.parseLong(base.substring(timeStart + 1)));
            record.setName(base.substring(0, countStart));
        } catch (NumberFormatException e) {
            // not a backup file's name
        }
    }

    /**
     * Adds the backup files in the folder and its subfolders to the lists, by extension:
     * history (.hst), favorites (.fvt), word-of-the-day log (.wod), the user's words (.usr),
     * preferences (.prf).
     */
    public static void collectFilesByExtension(String folder, List<String> history, ArrayList<String> favorites,
                                               ArrayList<String> logs, ArrayList<String> userWords,
                                               ArrayList<String> preferences) {
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                collectFilesByExtension(file.getPath(), history, favorites, logs, userWords, preferences);
            } else if (name.endsWith(".hst")) {
                history.add(file.getAbsolutePath());
            } else if (name.endsWith(".fvt")) {
                favorites.add(file.getAbsolutePath());
            } else if (name.endsWith(".wod")) {
                logs.add(file.getAbsolutePath());
            } else if (name.endsWith(".usr")) {
                userWords.add(file.getAbsolutePath());
            } else if (name.endsWith(".prf")) {
                preferences.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * The roots of the storage volumes the app can write to: the phone's own first, then SD cards.
     */
    public static String[] getStoragePaths() {
        List<String> paths = new ArrayList<>();
        for (File dir : DictionaryApplication.getInstance().getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int app = path.indexOf("/Android/data/");
            paths.add(app > 0 ? path.substring(0, app) : path);
        }
        return paths.toArray(new String[0]);
    }

    /**
     * A progress dialog in the style of the current theme.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        return new ProgressDialog(context, isStandardLayout(context) ? ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT
                : ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
    }

    /**
     * Shows a toast from any thread.
     */
    public static void showToastOnMainThread(Context context, String text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> showToast(context, text, duration));
    }

    /**
     * Brings the words table up to the schema the user's own words need: the add_update column
     * (-1 the dictionary's words, otherwise added or edited by the user).
     */
    public static void upgradeUserWords(Context context, WordDatabase database) {
        if (database == null) {
            return;
        }
        try (Cursor cursor = database.rawQuery("select * from words limit 0")) {
            if (cursor.getColumnIndex("add_update") >= 0) {
                return;
            }
        }
        database.execSQL("alter table words add column add_update INTEGER DEFAULT -1");
    }

    /**
     * The Drive client of the signed-in Google account (pref b47), null when none is. Its
     * requests go to pref drive_root_url when set (a stand-in of Drive's server), else to
     * Google; they carry the account name as their bearer token (no OAuth token can be had).
     */
    public static DriveService createDriveService(String accountName, Context context) {
        if (accountName == null) {
            return null;
        }
        Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer " + accountName));
        builder.setApplicationName(context.getString(R.string.app_name));
        String rootUrl = PreferenceStore.getString(context, "drive_root_url", null);
        if (rootUrl != null) {
            builder.setRootUrl(rootUrl);
        }
        return new DriveService(builder.build());
    }

    /**
     * Finds the app's backup folder on Drive (a folder named after the app) among the files
     * listed, or makes it, and hands it to the callback on the main thread.
     */
    public static void loadDriveBackupFolder(DriveService service, Context context, FolderCallback callback,
                                             FileList files) {
        String name = context.getString(R.string.app_name);
        if (files != null && files.getFiles() != null) {
            for (com.google.api.services.drive.model.File file : files.getFiles()) {
                if (name.equals(file.getName()) && "application/vnd.google-apps.folder".equals(file.getMimeType())) {
                    callback.onFolderReady(file);
                    return;
                }
            }
        }
        service.getFileAsync(name).addOnSuccessListener(new WordLookupHolder(service, callback));
    }

    /**
     * Backs up to the Drive folder: writes each export file (the preferences: a copy of their
     * file) and uploads its text there. The listener hears of each one done, uploaded or not.
     */
    public static void uploadToDrive(DriveService service, Context context,
                                     com.google.api.services.drive.model.File folder, List<CursorResult> entries,
                                     AdapterChangeListener listener) {
        new Thread(() -> {
            String prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs/"
                    + context.getPackageName() + "_preferences.xml").getPath();
            for (CursorResult entry : entries) {
                int status = entry.getName().equalsIgnoreCase("Preference") ? copyFile(entry, prefs)
                        : exportToFile(entry);
                String content = null;
                if (status == 2) {
                    try (InputStream in = new FileInputStream(entry.getFile())) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        copyStream(in, out);
                        content = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (content == null) {
                    new Handler(Looper.getMainLooper()).post(listener::onChanged);
                    continue;
                }
                service.uploadFileAsync(folder, entry, content)
                        .addOnSuccessListener(new SuccessForwarder(listener))
                        .addOnFailureListener(new FailureForwarder(listener));
            }
        }).start();
    }
}
