package com.solrivo.android.main.utility;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import com.mobtop.android.azerbaijani.R;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

/**
 * Static constants, default values and path helpers.
 */
public class Defaults {

    /**
     * The language parts of the sibling dictionaries' packages (com.mobtop.android.<suffix>),
     * the languages whose keyboards the app carries, and this one.
     */
    public static final String[] appSuffixes = {"arabic", "azerbaijani", "kannada", "khmer", "punjabi", "tamil", "telugu", "thai"};

    /**
     * Text size factors for captions, by the font size setting (pref b50, default 2 = normal).
     */
    public static final float[] captionScales = {0.85f, 0.92f, 1.0f, 1.08f, 1.15f};

    public static final String FEEDBACK_EMAIL = "feedback@example.com";

    /**
     * Whether the tab strips show icons instead of titles (pref kl00) until the user picks.
     */
    public static final boolean iconicTab = false;

    public static final String SUPPORT_EMAIL = "support@example.com";

    /**
     * Where the dictionary database lives: the first-run import unzips the asset "font" here.
     */
    public static String getDatabasePath(Context context) {
        return context.getDatabasePath("dictionary.db").getPath();
    }

    /**
     * The grammar pages' font size: WebView's default, 16, scaled as the words are by the
     * font size setting (pref b50).
     */
    public static int getFontSize(Context context) {
        return Math.round(16 * textScales[PreferenceStore.getInt(context, "b50", 2)]);
    }

    /**
     * The folder whose backups the first-run import reads in; it is kept when the app's data
     * is cleared.
     */
    public static String getImportDirectoryPath(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                context.getPackageName()).getPath();
    }

    /**
     * Text size factors for small texts (lists' dates, settings, drawer), by the font size setting (pref b50).
     */
    public static final float[] smallScales = {0.8f, 0.9f, 1.0f, 1.1f, 1.2f};

    /**
     * Text size factors for words and meanings, by the font size setting (pref b50).
     */
    public static final float[] textScales = {0.75f, 0.88f, 1.0f, 1.15f, 1.3f};

    /**
     * Whether the bottom floating button searches (pref k77) until the user picks.
     */
    public static final boolean bottomFabAction = true;

    /**
     * The fixed search bar (pref k99) and the keyboard at start-up (pref k62) until the user picks.
     */
    public static final boolean DEFAULT_ENABLED = false;

    /**
     * The suggestion type (prefs b12, b44) until the user picks one: an index of
     * suggestionTypeNames less one (-1 is no suggestions).
     */
    public static final int defaultSuggestionType = 0;

    /**
     * 1 where the app has no in-app keyboard setting (the General tab hides it).
     */
    public static int keyboardMode = 0;

    /**
     * Whether the home screen shows its cards (prefs k82 word, k83 quote, k84 question, b30
     * history of the day) until the user picks.
     */
    public static final boolean saveWordState = true;
    public static final boolean saveQuoteState = true;
    public static final boolean saveQuestionState = true;
    public static final boolean saveHistoryState = true;

    /**
     * The search box opens with the keyboard (pref k62) until the user picks.
     */
    public static final boolean startUpKeyboard = false;

    /**
     * The suggestion types, "No suggestion" first (pref value -1), and what each offers.
     */
    public static final String[] suggestionTypeNames = {"No suggestion", "Starts with", "Contains", "Ends with"};
    public static final String[] typeNames = {"No words are suggested while typing",
            "Words that start with what you type", "Words that contain what you type",
            "Words that end with what you type"};

    /**
     * Whether the word-of-the-day notification (pref k46) is on until the user picks.
     */
    public static final boolean wordOfDayEnabledDefault = true;

    /**
     * The titles of the meaning sections whose order the display settings' list sets
     * (pref b57), by section id.
     */
    public static int[] searchOrderTitles() {
        return new int[]{R.string.order_english, R.string.order_parts_of_speech, R.string.order_synonym, R.string.order_antonym};
    }

    /**
     * The app's own files folder (drawer header images).
     */
    public static File getDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * Whether the word wallpaper stands on the system wallpaper image (pref k31) until the user
     * chooses: when the app may read that image (the storage permission is granted).
     */
    public static boolean useImageBackground(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The word wallpaper's top margin (pref K8, in tens of px) until the user picks one: a
     * quarter of the screen height, below the home screen's clock and search bar.
     */
    public static int getTopMargin(Context context) {
        return Util.getScreenHeight(context) / 4 / 10;
    }

    /**
     * The icons of the main screen's tabs, by tab id (see Util.getTabName).
     */
    public static final int[] tabIcons = {R.drawable.ic_tab_home, R.drawable.ic_tab_common, R.drawable.ic_tab_important,
            R.drawable.ic_tab_history, R.drawable.ic_tab_favorite, R.drawable.ic_tab_word_of_day, R.drawable.ic_tab_scan};

    /**
     * The hint of the floating popup's search box.
     */
    public static final CharSequence searchHint = "Search a word";

    /**
     * Where the backups to the phone go until the user picks a folder (pref k61): the folder
     * the first-run import reads backups from (Documents/<package>), inside the Documents
     * folder that the restore screen scans.
     */
    public static String getLocalBackupPath(Context context) {
        return getImportDirectoryPath(context);
    }

    /**
     * Where the export files for Dropbox are written before they are uploaded (each one is
     * deleted once it is up): a folder in the app's cache.
     */
    public static String getBackupPath(Context context) {
        return new File(context.getCacheDir(), "dropbox_backup").getPath();
    }

    /**
     * Where the export files for Google Drive are written before they are uploaded: a folder in
     * the app's cache.
     */
    public static String getDriveBackupPath(Context context) {
        return new File(context.getCacheDir(), "drive_backup").getPath();
    }

    /**
     * The 'Find Word' game's data (the dictionary's words as a letter tree), built on the
     * game's first start.
     */
    public static String getDataPath(Context context) {
        return new File(new File(context.getFilesDir(), "game"), "words.dat").getPath();
    }

    /**
     * The developer's address, to whom own words added or updated are reported (pref k75).
     */
    public static final String DEVELOPER_EMAIL = "developer@example.com";

    /**
     * The labels of the search direction switch beside the search box (pref k88: first
     * language when true).
     */
    public static final String LANGUAGE_ONE_LABEL = "EN";
    public static final String LANGUAGE_TWO_LABEL = "AZ";

    /**
     * 0 where the search bar has the language switch (its width follows the keyboard mode).
     */
    public static final int SEARCH_BAR_MODE = 0;

    /**
     * The languages of the sibling dictionaries (by appSuffixes) and their codes: the second
     * speech engine speaks the app's language (SecondaryTtsTask).
     */
    public static final String[] languageNames = {"Arabic", "Azerbaijani", "Kannada", "Khmer", "Punjabi", "Tamil", "Telugu", "Thai"};
    public static final String[] languageCodes = {"ar", "az", "kn", "km", "pa", "ta", "te", "th"};

    /**
     * The settings AppSettingsInitializer.applyDefaults sets at the first start and when
     * "Ads free" is bought: credit line, ads (banner, interstitial, native), rate and feedback
     * prompts, promotion, suggestion count and the language pair.
     */
    public static String credit;
    public static boolean enabled;
    public static boolean showBanner, showInterstitial, showNative, showRate, showFeedback, showPromo;
    public static int suggestionLimit;
    public static String primaryLanguage, secondaryLanguage, languagePair;

    /**
     * Where the app keeps a file of its own data (the word lists' letter indexes com.obj and
     * imp.obj, the MCQ model): the app's files folder.
     */
    public static String getStoragePath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getPath();
    }

    /**
     * The label of the in-app keyboard's key that goes back to this language's letters.
     */
    public static final String keyLabel = "AZ";
}
