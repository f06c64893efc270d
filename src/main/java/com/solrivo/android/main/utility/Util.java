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
import android.view.ViewGroup;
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
import theme.ThemeColors;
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
import android.app.AlertDialog;
import android.text.format.DateUtils;
import android.speech.tts.TextToSpeech;
import models.Quote;
import app.model.TimeRange;
import java.util.LinkedHashSet;
import android.appwidget.AppWidgetManager;
import androidx.core.content.FileProvider;
import cloud.DropboxClientFactory;
import cloud.DropboxUploader;
import com.solrivo.android.main.receiver.SimpleWidgetProvider;
import com.solrivo.android.main.receiver.WordOfTheDay;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.RatingBar;
import androidx.fragment.app.FragmentActivity;
import app.adapter.WordListAdapter2;
import app.model.CodeHolder;
import app.model.DailyEntry;
import app.model.DetailedSense;
import app.model.PositionedItem;
import app.model.SearchPair;
import app.model.SearchResultItem;
import app.text.LinkTouchMovementMethod;
import app.text.WordClickSpan;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrivo.android.main.view.FlowLayout;
import java.text.BreakIterator;
import java.util.LinkedHashMap;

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

    /**
     * Leaves the touch on each rey-material check box and radio button in the view that is styled
     * not to take it (not focusable, in a row with the handler; none of its own) to its row: the
     * widget makes itself clickable whatever its style says.
     */
    public static void leaveTouchToRows(View view) {
        if (view instanceof com.rey.material.widget.CompoundButton && !view.isFocusable() && !view.hasOnClickListeners()) {
            view.setClickable(false);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            leaveTouchToRows(((ViewGroup) view).getChildAt(i));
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
        if (!hasSavedWord(table, word, database)) {
            insertSavedWord(table, word, meaning, time, database);
        }
    }

    /**
     * Whether one of the saved-word tables holds the word.
     */
    private static boolean hasSavedWord(String table, String word, WordDatabase database) {
        try (Cursor cursor = database.query(table, new String[]{"_id"}, "word=?", new String[]{word}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Adds a row (word, b_meaning, ins_time) to one of the saved-word tables; the new row's id.
     */
    private static long insertSavedWord(String table, String word, String meaning, long time, WordDatabase database) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning);
        values.put("ins_time", time);
        return database.insert(table, values);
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
     * 0 favorites, 1 history, 2 TOEFL, 3 GRE words; the data holds no TOEFL list of its own, so 2
     * draws from the whole dictionary, as does an empty source), logs it in wn_word_of_day and
     * keeps it in prefs k44 (word), k45 (meaning) and b37 (its log time).
     */
    public static void updateWordOfDay(WordDatabase database, Context context) {
        if (database == null) {
            return;
        }
        String[] sources = {"select word, b_meaning from wn_lwp_new", "select word, b_meaning from wn_history_new",
                "select word, meaning from words", "select word, meaning from words where speciality=1"};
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
        Intent intent = new Intent("wordoftheday").setComponent(new ComponentName(context, WordOfTheDay.class));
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
     * a month (pref b49) after it last fired when an auto backup (SD card b5, Dropbox b46, Drive b48) is on
     * (at once when that time has passed, as after the device was off); cancels it otherwise.
     */
    public static void scheduleWordOfDay(Context context) {
        Intent intent = new Intent("1").setComponent(new ComponentName(context, WordOfTheDay.class));
        boolean backup = PreferenceStore.getBoolean(context, "b5", false) || PreferenceStore.getBoolean(context, "b46", false)
                || PreferenceStore.getBoolean(context, "b48", false);
        if (!backup) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return;
        }
        // the interval runs from when the alarm last fired (the receiver keeps that in pref b60) or
        // was first armed, so that arming it again (each start of the service, boot) keeps the due time
        if (PreferenceStore.getLong(context, "b60", 0) == 0) {
            PreferenceStore.putLong(context, "b60", System.currentTimeMillis());
        }
        int field = new int[]{Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH}[PreferenceStore.getInt(context, "b49", 0)];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(PreferenceStore.getLong(context, "b60", 0));
        calendar.add(field, 1);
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
        String[] row = findResultRow(db, word);
        if (row == null) {
            return findMeaningInPhrases(db, word);
        }
        StringBuilder text = new StringBuilder(row[1]);
        String[] labels = {"Definition: ", "Example: ", "Synonyms: ", "Antonyms: "};
        for (int i = 0; i < labels.length; i++) {
            String value = row[i + 3];
            if (value != null && !value.trim().isEmpty()) {
                text.append('\n').append(labels[i]).append(value);
            }
        }
        return text.toString();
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
        return hasSavedWord("wn_lwp_new", word, database);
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
        String[] row = findResultRow(db, word);
        if (row == null) {
            row = findPhraseRow(db, word);
        }
        if (row == null) {
            return null;
        }
        SavedWord entry = new SavedWord(row[0], row[1]);
        String partOfSpeech = row.length > 2 ? row[2] : null;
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
            for (CursorResult entry : entries) {
                int status = writeBackupFile(context, entry);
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

    /**
     * Shows a progress dialog with the title and message that the user can't cancel.
     */
    public static AlertDialog showProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = createProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * A moment (ms) as date and time in the device's format ("Mar 5, 2024, 14:30").
     */
    public static CharSequence formatDateTime(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Shows a word with all the dictionary holds on it (its meaning as saved when the
     * dictionary doesn't have it) in a dialog.
     */
    public static void openWordDetails(Context context, WordEntry word) {
        String text = getWordMeaningText(word.getWord(), openWordDatabase(context));
        showSimpleDialog(context, word.getWord(), text != null ? text : word.getMeaning(), "OK", null, null);
    }

    /**
     * The x of the point a screen's panel grows from (the middle of the screen).
     */
    public static float scalePivotX(Activity activity) {
        return getScreenWidth(activity) / 2f;
    }

    /**
     * The y of the point a screen's panel grows from (the middle of the screen).
     */
    public static float scalePivotY(Activity activity) {
        return getScreenHeight(activity) / 2f;
    }

    /** Doubles the single quotes of a text for an SQL string literal. */
    public static String escapeSqlQuote(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    /** The lookup key of a word (column equi, upper case), quoted for an SQL string literal. */
    public static String normalizeWord(String word) {
        return word == null ? null : escapeSqlQuote(word.trim().toUpperCase(Locale.US));
    }

    /** The text with its first letter in upper case. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }

    /** Sets the bookmark (1 a favorite, 0 not) of the quote with that _id in table quotes. */
    public static void setQuoteBookmark(int index, WordDatabase database, int bookmark) {
        ContentValues values = new ContentValues();
        values.put("bookmark", bookmark);
        database.update("quotes", values, "_id=" + index, null);
    }

    /** The colour of the current theme (a colour resource), for the text of a framed button. */
    public static int getThemeIndex2(Context context) {
        return getThemeAccentRes(context, 6);
    }

    /** Makes the text-to-speech engine speak English (the dictionary's words and quotes). */
    public static void applyTtsLanguage(TextToSpeech tts, Context context) {
        if (tts == null) {
            return;
        }
        try {
            tts.setLanguage(Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the system's share sheet with a plain text. */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "Share via");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Puts a text on the clipboard and says so. */
    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        showToast(context, "Copied to clipboard", Toast.LENGTH_SHORT);
    }

    /**
     * The quote of the day (prefs b1 its _id, b2 the quote, b3 its author, k80 its bookmark);
     * picks one of table quotes when none is stored yet. Null when there is none.
     */
    public static Quote loadSettings(Context context, WordDatabase database) {
        String text = PreferenceStore.getString(context, "b2", null);
        if (text == null) {
            return loadRandomQuote(context, database);
        }
        Quote quote = new Quote(PreferenceStore.getInt(context, "b1", -1));
        quote.setTitle(text);
        quote.setText(PreferenceStore.getString(context, "b3", null));
        quote.setScore(PreferenceStore.getInt(context, "k80", 0));
        return quote;
    }

    /** Stores a random quote of table quotes as the quote of the day (b1-b3, k80) and returns it. */
    public static Quote loadRandomQuote(Context context, WordDatabase database) {
        if (database == null) {
            return null;
        }
        try (Cursor cursor = database.rawQuery("select _id, quote, author, bookmark from quotes order by random() limit 1")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            Quote quote = new Quote(cursor.getInt(0));
            quote.setTitle(cursor.getString(1));
            quote.setText(cursor.getString(2));
            quote.setScore(cursor.getInt(3));
            PreferenceStore.putInt(context, "b1", quote.getIndex());
            PreferenceStore.putString(context, "b2", quote.getTitle());
            PreferenceStore.putString(context, "b3", quote.getText());
            PreferenceStore.putInt(context, "k80", quote.getScore());
            return quote;
        }
    }

    /**
     * The time span (ms) of a date range of getDateRangeLabels, up to now: 0 all time, 1 today,
     * 2 yesterday, 3 the last 7 days, 4 the last 30 days, 5 this month, 6 last month, 7 this
     * year; 8 (a range the user picks, set by the list itself) all time.
     */
    public static TimeRange getDateRange(int index) {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        switch (index) {
            case 1:
                break;
            case 2:
                from.add(Calendar.DAY_OF_MONTH, -1);
                to.setTimeInMillis(from.getTimeInMillis());
                to.add(Calendar.DAY_OF_MONTH, 1);
                to.add(Calendar.MILLISECOND, -1);
                break;
            case 3:
                from.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case 4:
                from.add(Calendar.DAY_OF_MONTH, -29);
                break;
            case 5:
                from.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 6:
                from.set(Calendar.DAY_OF_MONTH, 1);
                to.setTimeInMillis(from.getTimeInMillis());
                to.add(Calendar.MILLISECOND, -1);
                from.add(Calendar.MONTH, -1);
                break;
            case 7:
                from.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                return new TimeRange(0, Long.MAX_VALUE);
        }
        return new TimeRange(from.getTimeInMillis(), to.getTimeInMillis());
    }

    /**
     * The SQL order of a saved-word list (tables with word and ins_time) for a sort index:
     * 0 word A-Z, 1 word Z-A, 2 oldest first, 3 newest first.
     */
    public static String getSortOrder(int index) {
        switch (index) {
            case 0:
                return "word collate nocase asc";
            case 1:
                return "word collate nocase desc";
            case 2:
                return "ins_time asc";
            default:
                return "ins_time desc";
        }
    }

    /**
     * Gives a list's bottom bar texts the bottom text size of the display settings.
     */
    public static void applyTextSizes(Context context, TextView... views) {
        float size = AppSettings.getInstance(context).bottomTextSize;
        for (TextView view : views) {
            if (view != null) {
                view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    /**
     * Whether a text is null or has only white space.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The position of a main-screen tab (by tab id, see getTabName) in the saved tab order
     * (pref k97, the ids by position), or the id itself when the order lacks it.
     */
    public static int getTabId(int tabId, String[] order) {
        for (int i = 0; order != null && i < order.length; i++) {
            if (order[i].trim().equals(String.valueOf(tabId))) {
                return i;
            }
        }
        return tabId;
    }

    /**
     * A colour resource of the current theme for the bottom bars: 6 the bar (the primary
     * colour), 7 the text and icons on it.
     */
    public static int getThemeAccentRes(Context context, int kind) {
        return kind == 6 ? ThemeColors.primaryColorRes[getThemeIndex(context)] : R.color.white;
    }

    /** The window background colour of the current theme. */
    public static int getBackgroundColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    /**
     * The choices of the shortest word the scanner lists (pref k78): choice i is i + 1 letters.
     */
    public static CharSequence[] getMinWordLengthOptions() {
        CharSequence[] options = new CharSequence[10];
        for (int i = 0; i < options.length; i++) {
            options[i] = String.valueOf(i + 1);
        }
        return options;
    }

    /**
     * The words the user added or edited (add_update != -1), one "word:meaning" a line; empty
     * when there are none or before the database is in place.
     */
    public static String exportEditedWords(WordDatabase database) {
        StringBuilder text = new StringBuilder();
        if (database == null) {
            return "";
        }
        try (Cursor cursor = database.rawQuery("select word, meaning from words where add_update != -1 order by word")) {
            while (cursor != null && cursor.moveToNext()) {
                text.append(cursor.getString(0)).append(":").append(cursor.getString(1)).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * The text in a shared image. No text recognizer is in this build (Google's on-device
     * recognizer isn't served), so there is none: null.
     */
    public static StringBuilder recognizeTextFromUri(Uri uri, Context context) {
        return null;
    }

    /**
     * Whether the text is written in English letters (a-z, some of them), with no letter of
     * the dictionary's other language.
     */
    public static boolean containsLetters(String text, Context context) {
        if (text == null) {
            return false;
        }
        boolean english = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                english = true;
            } else if (Character.isLetter(c)) {
                return false;
            }
        }
        return english;
    }

    /** The dictionary's word whose lookup key (equi) is the text's (one that can be a favorite), or null. */
    public static WordEntry findWordByEquivalent(String text, WordDatabase database) {
        if (text == null || database == null) {
            return null;
        }
        try {
            String[] row = findResultRow(database.getReadableDatabase(), text.trim());
            if (row != null) {
                return new app.model.FavoriteEntry(row[0], row[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The dictionary's word that has the text as one of its meanings (they are separated by
     * commas; one that can be a favorite), or null.
     */
    public static WordEntry findWordRecord(String text, WordDatabase database) {
        if (text == null || database == null || text.trim().isEmpty()) {
            return null;
        }
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "select word, meaning from words where ',' || replace(meaning, ', ', ',') || ',' like ? limit 1",
                new String[]{"%," + text.trim() + ",%"})) {
            if (cursor.moveToFirst()) {
                return new app.model.FavoriteEntry(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The lookup keys (upper case) of the forms an English word may come from: without a
     * plural, past or -ing ending, in that order.
     */
    public static Set<String> getLemmaForms(String word) {
        Set<String> forms = new LinkedHashSet<>();
        String w = word.trim().toUpperCase(Locale.US);
        if (w.endsWith("IES")) {
            forms.add(w.substring(0, w.length() - 3) + "Y");
        }
        if (w.endsWith("ES")) {
            forms.add(w.substring(0, w.length() - 2));
        }
        if (w.endsWith("S")) {
            forms.add(w.substring(0, w.length() - 1));
        }
        if (w.endsWith("IED")) {
            forms.add(w.substring(0, w.length() - 3) + "Y");
        }
        if (w.endsWith("ED")) {
            forms.add(w.substring(0, w.length() - 2));
            forms.add(w.substring(0, w.length() - 1));
        }
        if (w.endsWith("ING")) {
            forms.add(w.substring(0, w.length() - 3));
            forms.add(w.substring(0, w.length() - 3) + "E");
        }
        return forms;
    }

    /**
     * Adds the user's own word to the dictionary (add_update 0: added by the user).
     */
    public static void addWord(WordDatabase database, String word, String meaning) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("meaning", meaning);
        values.put("equi", word.trim().toUpperCase(Locale.US));
        values.put("add_update", 0);
        database.insert("words", values);
    }

    /** Copies a file, or a folder with all it holds, to the target. */
    public static void copyRecursive(File source, File target) throws IOException {
        if (source.isDirectory()) {
            target.mkdirs();
            String[] names = source.list();
            if (names != null) {
                for (String name : names) {
                    copyRecursive(new File(source, name), new File(target, name));
                }
            }
            return;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copyStream(in, out);
        }
    }

    /** Whether the word is in the table (a word list: history, favorites, word-of-the-day log). */
    public static boolean isInTable(String word, String table, WordDatabase database) {
        if (word == null || database == null) {
            return false;
        }
        try {
            return hasSavedWord(table, word, database);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The indexes 0 to count - 1 joined by ":" (the natural order of a list, as pref k96 keeps the
     * word book's topic order).
     */
    public static String buildIndexString(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(i);
        }
        return builder.toString();
    }

    /** How many times the word is in the history (wn_history_new); 0 before the database is in place. */
    public static int countHistoryWord(String word, WordDatabase database) {
        if (database == null || word == null) {
            return 0;
        }
        return (int) DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "wn_history_new", "word=?",
                new String[]{word});
    }

    /**
     * Whether the dictionary database is in place (the first-run import has unzipped it).
     */
    public static boolean isDatabaseReady(Context context) {
        return new File(Defaults.getDatabasePath(context)).exists();
    }

    /**
     * Whether the database has the table.
     */
    public static boolean tableExists(WordDatabase database, String table) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name = ?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Adds the indexes the lookups use (the shipped database has none): words by word and by
     * equi, phrases by word, and the saved-word tables by word.
     */
    public static void createIndexes(WordDatabase database) {
        database.execSQL("create index if not exists words_word on words (word)");
        database.execSQL("create index if not exists words_equi on words (equi)");
        database.execSQL("create index if not exists second_word on second (word)");
        for (String table : new String[]{"wn_history_new", "wn_lwp_new", "wn_word_of_day"}) {
            database.execSQL("create index if not exists " + table + "_word on " + table + " (word)");
        }
    }

    /**
     * Restores the backup files in the folder (see collectFilesByExtension), so that a new
     * install gets back the data backed up to the phone before.
     */
    public static void importDirectory(Context context, WordDatabase database, File directory) {
        ArrayList<String> files = new ArrayList<>();
        collectFilesByExtension(directory.getPath(), files, files, files, files, files);
        for (String file : files) {
            importFile(new File(file), database, context);
        }
    }

    /**
     * Reads back the user's data that restoreWordsAlt kept aside (user_data.db in the import
     * directory) before the app's data was cleared or the database replaced: the favorites,
     * history and word-of-the-day log rows not there yet, and the words the user added or
     * edited (an edit replaces the shipped meaning). The file is deleted once read; a failed
     * statement keeps it for the next import.
     */
    public static void importLegacyData(Context context, WordDatabase database) {
        File backup = new File(Defaults.getImportDirectoryPath(context), "user_data.db");
        if (!backup.exists()) {
            return;
        }
        database.execSQL("attach database '" + backup.getPath().replace("'", "''") + "' as backup");
        try {
            for (String table : new String[]{"wn_lwp_new", "wn_history_new", "wn_word_of_day"}) {
                database.execSQL("insert into main." + table + " (word, b_meaning, ins_time) select word, b_meaning, ins_time"
                        + " from backup." + table + " where word not in (select word from main." + table + ")");
            }
            database.execSQL("update main.words set meaning = (select b.meaning from backup.words b where b.equi = words.equi),"
                    + " add_update = 1 where equi in (select equi from backup.words)");
            database.execSQL("insert into main.words (word, meaning, equi, pos, definition, example, synonyms, antonyms,"
                    + " speciality, catgry, add_update) select word, meaning, equi, pos, definition, example, synonyms,"
                    + " antonyms, speciality, catgry, add_update from backup.words where equi not in (select equi from main.words)");
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        } finally {
            database.execSQL("detach database backup");
        }
        backup.delete();
    }

    /**
     * Called when the first-run import is done: the screen turns with the phone again (the
     * import held its orientation).
     */
    public static void onDataPrepared(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Removes the unusable database and its version (pref a43), so that the next start imports
     * the bundled one again.
     */
    public static void resetDataState(Context context) {
        WordDatabase database = WordDatabase.getInstance(context);
        if (database != null) {
            database.close();
        }
        new File(Defaults.getDatabasePath(context)).delete();
        PreferenceStore.remove(context, "a43");
    }

    /**
     * The database failed its check: removes it (keeping the user's data aside first when asked,
     * see restoreWordsAlt) and starts the app again, whose start imports the bundled one.
     */
    public static void resetAndRestart(Activity activity, WordDatabase database, Handler handler, boolean keepUserData) {
        if (keepUserData) {
            restoreWordsAlt(activity, database);
        }
        resetDataState(activity);
        activity.finish();
        restartApp(activity);
    }

    /**
     * Imports the bundled database again: the screen starts anew with extra "updated", which
     * makes its start run the first-run import. With keepUserData the user's own data are
     * kept aside first (restoreWordsAlt), for the import to read back.
     */
    public static void startDatabaseUpdate(final Activity activity, final WordDatabase database, final Handler handler,
                                           final boolean keepUserData) {
        new Thread(() -> {
            if (keepUserData) {
                restoreWordsAlt(activity, database);
            }
            if (database != null) {
                database.close();
            }
            handler.post(() -> {
                activity.finish();
                activity.startActivity(new Intent(activity, activity.getClass()).putExtra("updated", true));
            });
        }).start();
    }

    /**
     * Starts the app anew from its launcher activity.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The class name of the app's launcher activity.
     */
    public static String getLauncherActivityName(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? "" : intent.getComponent().getClassName();
    }

    /**
     * Whether the app has been opened more than 20 times (pref k106).
     */
    public static boolean isFrequentUser(Context context) {
        return PreferenceStore.getInt(context, "k106", 0) > 20;
    }

    /**
     * Whether the app was installed more than the number of days ago.
     */
    public static boolean isInstalledLongerThan(Context context, int days) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed > days * 24L * 3600000L;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The primary colour of the current theme.
     */
    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, getThemeIndex2(context));
    }

    /**
     * Opens the developer's page on the store.
     */
    public static void openDeveloperPage(Context context) {
        openStorePage(context, "dev?id=Mobtop", "developer?id=Mobtop");
    }

    /**
     * Opens this app's page on the store (where it is rated).
     */
    public static void openOwnStore(Context context) {
        openStorePage(context, "details?id=" + context.getPackageName(), "details?id=" + context.getPackageName());
    }

    private static void openStorePage(Context context, String marketPath, String webPath) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/" + webPath);
        }
    }

    /**
     * Opens the address in the browser.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(context, "No app found to open " + url, Toast.LENGTH_LONG);
        }
    }

    /**
     * Shares the app: its name and store link.
     */
    public static void shareApp(Context context) {
        shareText(context, context.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id="
                + context.getPackageName());
    }

    /**
     * The path of an installed app's APK.
     */
    public static String getApkPath(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Sends a file (the app's APK) with the intent action, through a copy in the app's cache
     * that the app's file provider (res/xml/subtitle_paths.xml) hands out.
     */
    public static void shareFile(Context context, String path, String action) {
        File copy = new File(new File(context.getCacheDir(), "share"), new File(path).getName());
        try (InputStream in = new FileInputStream(path)) {
            copy.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(copy)) {
                copyStream(in, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast(context, "Could not read " + path, Toast.LENGTH_LONG);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", copy);
        Intent intent = new Intent(action).setType("application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share " + context.getString(R.string.app_name)));
    }

    /**
     * Shows the word of the day (prefs k44/k45) on the home-screen widgets.
     */
    public static void updateWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, SimpleWidgetProvider.class));
        if (ids.length > 0) {
            new SimpleWidgetProvider().onUpdate(context, manager, ids);
        }
    }

    /**
     * The scheduled auto backup to the phone (pref b5): writes the backup files of the history,
     * favorites, word-of-the-day log, preferences and the user's words to the backup folder
     * (pref k61, else Defaults.getLocalBackupPath).
     */
    public static void backupToFolder(Context context, WordDatabase database) {
        String folder = PreferenceStore.getString(context, "k61", Defaults.getLocalBackupPath(context));
        for (CursorResult entry : new SourceCollector(folder, database, context).getEntries()) {
            writeBackupFile(context, entry);
        }
    }

    /**
     * The scheduled auto backup to Dropbox (pref b46): writes the backup files to the cache and
     * uploads each to /Backup, deleting it once it is up; nothing while no account is linked.
     */
    public static void backupToDropbox(Context context, WordDatabase database) {
        String token = PreferenceStore.getString(context, "b53", null);
        if (token == null) {
            return;
        }
        DropboxClientFactory.init(token);
        for (CursorResult entry : new SourceCollector(Defaults.getBackupPath(context), database, context).getEntries()) {
            if (writeBackupFile(context, entry) == 2) {
                final String path = entry.getFile().getAbsolutePath();
                new Handler(Looper.getMainLooper()).post(() -> new DropboxUploader(DropboxClientFactory.getClient(),
                        new DeleteFileListener(path)).execute(path, "/Backup"));
            }
        }
    }

    /**
     * The scheduled auto backup to Google Drive (pref b48): uploads the backup files to the
     * app's Drive folder of the signed-in account (pref b47); nothing while none is signed in.
     */
    public static void backupToDrive(final Context context, WordDatabase database) {
        final DriveService service = createDriveService(PreferenceStore.getString(context, "b47", null), context);
        if (service == null) {
            return;
        }
        final List<CursorResult> entries = new SourceCollector(Defaults.getDriveBackupPath(context), database, context)
                .getEntries();
        service.getAboutAsync().addOnSuccessListener(files -> loadDriveBackupFolder(service, context,
                folder -> uploadToDrive(service, context, folder, entries, () -> { }), files));
    }

    /** Writes a backup file made ready by SourceCollector (the preferences: a copy of their file); 2 when written. */
    private static int writeBackupFile(Context context, CursorResult entry) {
        if (entry.getName().equalsIgnoreCase("Preference")) {
            return copyFile(entry, new File(context.getApplicationInfo().dataDir, "shared_prefs/"
                    + context.getPackageName() + "_preferences.xml").getPath());
        }
        return exportToFile(entry);
    }

    /**
     * Whether the extras of the paid app are unlocked (the "premium" menu items, the home
     * screen's action button): "Ads free" has been bought (pref a40).
     */
    public static boolean hasStoredValue(Context context) {
        return isAdFree(context);
    }

    /**
     * The word the home cards' titles end with ("Word of the Day", "Quote of the Day").
     */
    public static String getWordOfTheDay(Context context) {
        return "Day";
    }

    /**
     * The app's launcher icon (the home cards' round image).
     */
    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /**
     * The id of the app's resource of that name and type ("drawable"), 0 when there is none.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Whether the dictionary's other language is English itself (the English-English build):
     * then there is no meaning in a second language to show.
     */
    public static boolean isEnglishLocale(Context context) {
        return "english".equals(getAppName(context));
    }

    /**
     * Whether the text is null or holds only white space.
     */
    public static boolean isBlank(String text) {
        return isEmpty(text);
    }

    /**
     * A searched text made plain: no white space around it or doubled inside it, no punctuation
     * at its ends.
     */
    public static String normalizeQuery(String text) {
        String plain = text.trim().replaceAll("\\s+", " ");
        return plain.replaceAll("^[\\p{Punct}\\s]+|[\\p{Punct}\\s]+$", "");
    }

    /**
     * Today as the key the daily cards keep (yyyy-MM-dd).
     */
    public static String currentDateKey() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The text last copied (the clipboard's), for the home screen's copied-text card.
     */
    public static String getQuickText(Context context) {
        return getClipboardText(context);
    }

    /**
     * Makes sure the lookups' indexes are there (after an update or a restore of the database).
     */
    public static void ensureIndexes(WordDatabase database) {
        createIndexes(database);
    }

    /**
     * Shows a text whose every word can be tapped (the click listener gets it) and long-pressed
     * (the long-click listener), each word as the view's tag; hides the view when there is no text.
     */
    public static void linkifyWords(TextView view, String text, View.OnClickListener clickListener,
                                    View.OnLongClickListener longClickListener, Handler handler) {
        if (isBlank(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setMovementMethod(LinkTouchMovementMethod.getInstance(handler));
        view.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) view.getText();
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(text);
        for (int start = iterator.first(), end = iterator.next(); end != BreakIterator.DONE;
             start = end, end = iterator.next()) {
            String token = text.substring(start, end);
            if (Character.isLetterOrDigit(token.charAt(0))) {
                spannable.setSpan(new WordClickSpan(token, clickListener, longClickListener), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * A text view of the given text, size (px) and colour, for a word laid in a row of words.
     */
    public static TextView createTextView(Context context, String text, float size, int color) {
        TextView view = new TextView(context);
        int padding = dpToPx(context.getResources(), 4);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.setTextColor(color);
        return view;
    }

    /**
     * Lays the words into the row, each one tapped to look it up and long-pressed for its sheet
     * (the word as the view's tag); bold draws them in bold.
     */
    public static void addWordViews(String[] words, FlowLayout layout, View.OnClickListener clickListener,
                                    View.OnLongClickListener longClickListener, AppSettings settings,
                                    Context context, boolean bold) {
        for (String word : words) {
            if (isBlank(word)) {
                continue;
            }
            TextView view = createTextView(context, word, settings.searchItemHeaderSize, getOverlayColor(context));
            view.setTag(word);
            if (bold) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
            view.setOnClickListener(clickListener);
            view.setOnLongClickListener(longClickListener);
            layout.addView(view);
        }
    }

    /**
     * Looks a word up: english, as an English word of the dictionary (table words, then the
     * phrases of table second); else as an Azerbaijani word, among the meanings. The result names
     * the word; for an Azerbaijani word, its English words are the alternate name (else the word
     * itself is), full text and detail; for an English word, the meaning is. Null when not found.
     */
    public static SearchResultItem findWordEntry(WordDatabase database, String word, boolean english) {
        if (database == null || isBlank(word)) {
            return null;
        }
        String key = word.trim();
        SQLiteDatabase db = database.getReadableDatabase();
        String name;
        String meaning;
        if (english) {
            String[] found = findResultRow(db, key);
            if (found == null) {
                found = findPhraseRow(db, key);
            }
            if (found == null) {
                return null;
            }
            name = found[0];
            meaning = found[1];
        } else {
            List<String> words = findWordsByMeaning(db, key, null);
            if (words.isEmpty()) {
                return null;
            }
            name = key;
            meaning = String.join(", ", words);
        }
        SearchResultItem item = new SearchResultItem(4, meaning, null);
        item.setName(name);
        item.setAlternateName(english ? name : meaning);
        item.setFullText(meaning);
        return item;
    }

    /**
     * The English words (of tables words and second) that have the meaning among theirs, but the
     * one left out (null: none).
     */
    private static List<String> findWordsByMeaning(SQLiteDatabase db, String meaning, String leftOut) {
        List<String> words = new ArrayList<>();
        String match = " where (meaning = ?1 or meaning like ?1 || ',%' or meaning like '%, ' || ?1"
                + " or meaning like '%, ' || ?1 || ',%') and word <> ?2 collate nocase";
        try (Cursor cursor = db.rawQuery("select word from words" + match + " union select word from second" + match,
                new String[]{meaning, leftOut == null ? "" : leftOut})) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }

    /**
     * The sections of a looked-up word's result by section id (those of Defaults.searchOrderTitles:
     * 0 details, 1 parts of speech, 2 synonyms, 3 antonyms), each a header row (its type, its
     * title, how many rows follow it) and its rows, as the display settings say; a section with no
     * row is left out. An Azerbaijani word has its English words as parts of speech. Built once per
     * result (kept in it).
     */
    public static Map<Integer, List<CodeHolder>> buildResultSections(SearchResultItem result, WordDatabase database,
                                                                     AppSettings settings) {
        if (result.getResult() != null) {
            return (Map<Integer, List<CodeHolder>>) result.getResult();
        }
        Map<Integer, List<CodeHolder>> sections = new LinkedHashMap<>();
        result.setResult(sections);
        if (database == null || result.getName() == null) {
            return sections;
        }
        SQLiteDatabase db = database.getReadableDatabase();
        String word = result.getName();
        Map<Integer, List<CodeHolder>> translation = new LinkedHashMap<>();
        if (!word.equals(result.getAlternateName())) {
            for (String english : result.getAlternateName().split(", ")) {
                String[] row = findResultRow(db, english);
                String pos = row == null ? null : row[2];
                addRow(translation, partOfSpeechCode(pos, 10), pos, new SearchPair(partOfSpeechCode(pos, 10),
                        row == null ? findMeaningInPhrases(db, english) : row[1], english));
            }
            addSection(sections, 1, 0, translation);
            return sections;
        }
        String[] row = findResultRow(db, word);
        String pos = row == null ? null : row[2];
        int code = partOfSpeechCode(pos, 10);
        for (String meaning : result.getFullText().split(",")) {
            if (!meaning.trim().isEmpty()) {
                List<String> others = findWordsByMeaning(db, meaning.trim(), word);
                addRow(translation, code, pos, new SearchPair(code, others.isEmpty() ? null : String.join(", ", others),
                        meaning.trim()));
            }
        }
        if (settings.darkThemeEnabled) {
            try (Cursor cursor = db.rawQuery("select word, meaning from second where word like ?1 || ' %'"
                    + " or word like '% ' || ?1 or word like '% ' || ?1 || ' %'", new String[]{word})) {
                while (cursor.moveToNext()) {
                    addRow(translation, 14, "relevant", new SearchPair(14, cursor.getString(1), cursor.getString(0)));
                }
            }
        }
        addSection(sections, 1, 0, translation);
        if (row == null) {
            return sections;
        }
        List<String> synonyms = splitList(row[5]);
        List<String> antonyms = splitList(row[6]);
        boolean groupSynonyms = settings.largeTextEnabled;
        boolean groupAntonyms = settings.boldTextEnabled;
        String example = settings.soundEnabled ? row[4] : null;
        if (settings.autoScrollEnabled && (row[3] != null || example != null)) {
            Map<Integer, List<CodeHolder>> details = new LinkedHashMap<>();
            int detailCode = partOfSpeechCode(pos, 15);
            addRow(details, detailCode, pos, new DetailedSense(detailCode, example, row[3], 1,
                    settings.vibrateEnabled && !groupSynonyms ? synonyms : null,
                    settings.notifyEnabled && !groupAntonyms ? antonyms : null));
            addSection(sections, 0, 1, details);
        }
        if (settings.vibrateEnabled && groupSynonyms) {
            addSection(sections, 2, 2, wordListRows(db, synonyms, 20, settings.foregroundFlag,
                    settings.clipboardEnabled, settings.timeoutShortMs));
        }
        if (settings.notifyEnabled && groupAntonyms) {
            addSection(sections, 3, 3, wordListRows(db, antonyms, 21, settings.hideAdsFlag,
                    settings.floatingIconEnabled, settings.timeoutLongMs));
        }
        return sections;
    }

    /**
     * A dictionary word's row: word, meaning, pos, definition, example, synonyms, antonyms; null
     * when table words doesn't hold it.
     */
    private static String[] findResultRow(SQLiteDatabase db, String word) {
        try (Cursor cursor = db.rawQuery("select word, meaning, pos, definition, example, synonyms, antonyms"
                + " from words where equi = ? limit 1", new String[]{word.toUpperCase(Locale.US)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String[] row = new String[7];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getString(i);
            }
            return row;
        }
    }

    private static String findMeaningInPhrases(SQLiteDatabase db, String word) {
        String[] row = findPhraseRow(db, word);
        return row == null ? null : row[1];
    }

    /**
     * A phrase's row of table second: word, meaning; null when it isn't there.
     */
    private static String[] findPhraseRow(SQLiteDatabase db, String word) {
        try (Cursor cursor = db.rawQuery("select word, meaning from second where word = ? collate nocase limit 1",
                new String[]{word})) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }

    /**
     * A part of speech's row type from the first of its four (verb, noun, adjective, adverb);
     * any other, or none, counts as a noun.
     */
    private static int partOfSpeechCode(String pos, int verbCode) {
        int index = pos == null ? -1 : Arrays.asList("verb", "noun", "adjective", "adverb").indexOf(pos.trim().toLowerCase(Locale.US));
        return verbCode + (index < 0 ? 1 : index);
    }

    /**
     * Adds a row to its type's group, which opens with a sub-header naming the part of speech
     * (a type's rows must follow each other: the result shows the first few of each).
     */
    private static void addRow(Map<Integer, List<CodeHolder>> groups, int code, String label, CodeHolder row) {
        List<CodeHolder> group = groups.get(code);
        if (group == null) {
            group = new ArrayList<>();
            String title = label == null ? "Meaning" : label.trim();
            group.add(new SearchPair(5, Character.toUpperCase(title.charAt(0)) + title.substring(1)));
            groups.put(code, group);
        }
        group.add(row);
    }

    /**
     * Puts a section (its header first) into the result when it has rows.
     */
    private static void addSection(Map<Integer, List<CodeHolder>> sections, int id, int headerCode,
                                   Map<Integer, List<CodeHolder>> groups) {
        List<CodeHolder> rows = new ArrayList<>();
        for (List<CodeHolder> group : groups.values()) {
            rows.addAll(group);
        }
        addSection(sections, id, headerCode, rows);
    }

    private static void addSection(Map<Integer, List<CodeHolder>> sections, int id, int headerCode, List<CodeHolder> rows) {
        if (rows.isEmpty()) {
            return;
        }
        String title = DictionaryApplication.getInstance().getString(Defaults.searchOrderTitles()[id]);
        PositionedItem header = new PositionedItem(headerCode, title.substring(title.indexOf(':') + 1));
        header.setPosition(rows.size());
        List<CodeHolder> section = new ArrayList<>();
        section.add(header);
        section.addAll(rows);
        sections.put(id, section);
    }

    /**
     * The rows of a synonym or antonym section: one a word (list style) or one for them all, as
     * many as the maximum (paragraph style); with the meaning attached, each word's meaning.
     */
    private static List<CodeHolder> wordListRows(SQLiteDatabase db, List<String> words, int code, boolean paragraph,
                                                 boolean withMeaning, int max) {
        List<CodeHolder> rows = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        for (String word : words) {
            String[] row = withMeaning ? findResultRow(db, word) : null;
            String meaning = row == null ? null : row[1];
            if (!paragraph) {
                rows.add(new SearchPair(code, meaning, word));
            } else if (parts.size() < max) {
                parts.add(meaning == null ? word : word + " (" + meaning + ")");
            }
        }
        if (paragraph && !parts.isEmpty()) {
            rows.add(new SearchPair(code, null, String.join(", ", parts)));
        }
        return rows;
    }

    /**
     * The words of a comma-separated list (a word's synonyms or antonyms); empty for none.
     */
    private static List<String> splitList(String list) {
        List<String> words = new ArrayList<>();
        if (list != null) {
            for (String word : list.split(",")) {
                if (!word.trim().isEmpty()) {
                    words.add(word.trim());
                }
            }
        }
        return words;
    }

    /**
     * Puts a result's sections into the list in the order the display settings give (pref b57)
     * and shows them.
     */
    public static void flushOrderedResults(Map<Integer, List<CodeHolder>> sections, WordListAdapter2 adapter,
                                           Context context) {
        List<CodeHolder> rows = new ArrayList<>();
        for (String id : PreferenceStore.getString(context, "b57", "1:0:2:3").split(":")) {
            List<CodeHolder> section = sections.get(Integer.parseInt(id));
            if (section != null) {
                rows.addAll(section);
            }
        }
        adapter.appendWords(rows);
        adapter.loadMeanings();
    }

    /**
     * With "Include meaning from other apps" on (pref a9), the meanings that the sibling
     * dictionaries installed on the phone give an English word (through their DataProvider), a
     * line a language, for the header to show under its own.
     */
    public static void fillCrossAppMeanings(Context context, SearchResultItem item) {
        if (item == null || item.getName() == null || !item.getName().equals(item.getAlternateName())
                || !PreferenceStore.getBoolean(context, "a9", true)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String suffix : Defaults.appSuffixes) {
            if (suffix.equals(getAppName(context))) {
                continue;
            }
            Uri uri = Uri.parse("content://com.mobtop.android." + suffix + ".provider.dataprovider/meaning");
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"meaning"}, "word = ?",
                    new String[]{item.getName()}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    builder.append(Character.toUpperCase(suffix.charAt(0))).append(suffix.substring(1))
                            .append(": ").append(cursor.getString(0)).append('\n');
                }
            } catch (Exception e) {
                // that dictionary is not installed
            }
        }
        if (builder.length() > 0) {
            item.setUrl(builder.toString().trim());
        }
    }

    /**
     * Puts a looked-up word at the top of the search history (wn_history_new; its earlier row
     * goes): the new row's id, -1 when it was not saved.
     */
    public static int saveHistoryWord(String word, String meaning, WordDatabase database, Context context) {
        if (database == null || word == null) {
            return -1;
        }
        database.delete("wn_history_new", "word=?", new String[]{word});
        return (int) insertSavedWord("wn_history_new", word, meaning, System.currentTimeMillis(), database);
    }

    /**
     * The word of the day (prefs k44, k45), picking one first when none is picked yet; null when
     * the dictionary has none.
     */
    public static WordEntry loadWordEntry(Context context, WordDatabase database) {
        if (PreferenceStore.getString(context, "k44", null) == null) {
            updateWordOfDay(database, context);
        }
        String word = PreferenceStore.getString(context, "k44", null);
        return word == null ? null : new WordEntry(word, PreferenceStore.getString(context, "k45", null));
    }

    /**
     * Picks the "history of the day": a word of the search history looked up on this day of the
     * year (in the earliest year there is), as "word : meaning" with the year, and keeps it for
     * today (prefs b28, b29 today's key, b31 the year). Null when the history has none.
     */
    public static DailyEntry loadDailyEntry(Context context, WordDatabase database) {
        if (database == null) {
            return null;
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM", Locale.US);
        String today = dayFormat.format(new Date());
        try (Cursor cursor = database.rawQuery("select word, b_meaning, ins_time from wn_history_new order by ins_time")) {
            while (cursor.moveToNext()) {
                Date looked = new Date(cursor.getLong(2));
                if (!dayFormat.format(looked).equals(today)) {
                    continue;
                }
                DailyEntry entry = new DailyEntry();
                String meaning = cursor.getString(1);
                entry.setText(meaning == null ? cursor.getString(0) : cursor.getString(0) + " : " + meaning);
                entry.setExtra(currentDateKey());
                entry.setSuffix(new SimpleDateFormat("yyyy", Locale.US).format(looked));
                PreferenceStore.putString(context, "b28", entry.getText());
                PreferenceStore.putString(context, "b29", entry.getExtra());
                PreferenceStore.putString(context, "b31", entry.getSuffix());
                return entry;
            }
        }
        return null;
    }

    /**
     * A word's or phrase's meaning (tables words, then second), null when neither holds it.
     */
    public static String lookupMeaning(String text, WordDatabase database) {
        if (database == null || isBlank(text)) {
            return null;
        }
        String meaning = findMeaningByWord(text.trim(), database);
        return meaning != null ? meaning : findMeaningInPhrases(database.getReadableDatabase(), text.trim());
    }

    /**
     * The dictionary words that start with the text (as many as the suggestion limit gives).
     */
    public static List<String> findSuggestions(String text, WordDatabase database) {
        List<String> words = new ArrayList<>();
        if (database == null || isBlank(text)) {
            return words;
        }
        try (Cursor cursor = database.findWordsByPrefix(text.trim())) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }

    /**
     * Adds a word's translation to the text being built: "word : " and its first maxMeanings
     * meanings, after the separator (null: a new line) when the text isn't empty. A word the
     * dictionary lacks goes to the unknown list (when there is one), and is added on its own when
     * keepUnknown.
     */
    public static void appendTranslation(String word, int maxMeanings, WordDatabase database, StringBuilder builder,
                                         List<String> unknown, boolean keepUnknown, String separator) {
        String meaning = lookupMeaning(word, database);
        if (meaning == null) {
            if (unknown != null) {
                unknown.add(word);
            }
            if (!keepUnknown) {
                return;
            }
        }
        if (builder.length() > 0) {
            builder.append(separator == null ? "\n" : separator);
        }
        builder.append(word);
        if (meaning != null) {
            String[] meanings = meaning.split(",");
            List<String> first = new ArrayList<>();
            for (int i = 0; i < meanings.length && i < maxMeanings; i++) {
                first.add(meanings[i].trim());
            }
            builder.append(" : ").append(String.join(", ", first));
        }
    }

    /**
     * A question of the home screen's "MCQ of the day" card: a word picked at random (its title)
     * and four meanings to choose from, its own and three others; which is right is worked out
     * when the answer is checked (fillQuizAnswers). The card asks only that kind (word null, type
     * 0). Null while the dictionary holds fewer than four words.
     */
    public static QuestionItem getRandomQuestion(WordDatabase database, String word, int type, Context context) {
        List<String> meanings = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("select word, meaning from words order by random() limit 4")) {
            while (cursor.moveToNext()) {
                if (word == null) {
                    word = cursor.getString(0);
                }
                meanings.add(cursor.getString(1));
            }
        }
        if (meanings.size() < 4) {
            return null;
        }
        Collections.shuffle(meanings);
        List<QuizOption> options = new ArrayList<>();
        for (String meaning : meanings) {
            options.add(new QuizOption(meaning, false));
        }
        return new QuestionItem(word, options);
    }

    /**
     * Works out which options of the home screen's MCQ are right: those that are the meaning of
     * the asked word (the question's title).
     */
    public static void fillQuizAnswers(QuestionItem question, WordDatabase database) {
        String meaning = findMeaningByWord(question.getTitle(), database);
        List<Integer> right = new ArrayList<>();
        for (int i = 0; i < question.getOptions().size(); i++) {
            if (question.getOptions().get(i).getText().equals(meaning)) {
                right.add(i);
            }
        }
        int[] excluded = new int[right.size()];
        for (int i = 0; i < excluded.length; i++) {
            excluded[i] = right.get(i);
        }
        question.setExcluded(excluded);
    }

    /**
     * Shows a native ad in its frame: headline, body, call to action, icon, advertiser, store
     * and rating, each view hidden when the ad lacks that part.
     */
    public static void bindNativeAd(NativeAdView adView, NativeAd ad) {
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        setAdText(adView.getBodyView(), ad.getBody());
        setAdText(adView.getCallToActionView(), ad.getCallToAction());
        setAdText(adView.getAdvertiserView(), ad.getAdvertiser());
        setAdText(adView.getStoreView(), ad.getStore());
        View icon = adView.getIconView();
        if (icon != null) {
            icon.setVisibility(ad.getIcon() == null ? View.GONE : View.VISIBLE);
            if (ad.getIcon() != null) {
                ((ImageView) icon).setImageDrawable(ad.getIcon().getDrawable());
            }
        }
        View stars = adView.getStarRatingView();
        if (stars != null) {
            stars.setVisibility(ad.getStarRating() == null ? View.GONE : View.VISIBLE);
            if (ad.getStarRating() != null) {
                ((RatingBar) stars).setRating(ad.getStarRating().floatValue());
            }
        }
        adView.setNativeAd(ad);
    }

    private static void setAdText(View view, String text) {
        if (view == null) {
            return;
        }
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            ((TextView) view).setText(text);
        }
    }
}
