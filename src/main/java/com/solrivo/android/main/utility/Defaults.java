package com.solrivo.android.main.utility;

import android.content.Context;
import android.os.Environment;

import java.io.File;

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
}
