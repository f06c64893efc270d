/*
 * Holds one shared, mutable snapshot of user settings read from PreferenceStore: feature flags,
 * interval values and text sizes. The instance is built on the first getInstance call. Text sizes
 * are dimension resources multiplied by scale factors that the b50 index selects from Defaults
 * arrays. reload re-reads every value into the same object. loadDisplayFlags refreshes only a
 * small group of flags and timeouts.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import com.mobtop.android.azerbaijani.R;

public class AppSettings {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppSettings instance;

    public boolean autoScrollEnabled;

    public boolean soundEnabled;

    public boolean vibrateEnabled;

    public boolean notifyEnabled;

    public int scrollIntervalMs;
    public int refreshIntervalMs;
    public int fadeIntervalMs;
    public int pauseIntervalMs;
    public int timeoutShortMs;
    public int timeoutLongMs;
    public int pageIntervalMs, startIntervalMs, stopIntervalMs, resumeIntervalMs, timeoutMs;

    public boolean clipboardEnabled;
    public boolean floatingIconEnabled;
    public boolean foregroundFlag, hideAdsFlag;
    public float copyScanSize, circleTextSize;
    public float drawerTextSize, shareItemTextSize, settingTitleSize, settingSubTitleSize, settingDescriptionSize;
    public float homeScreenTitleSize, homeScreenWordSize, homeScreenMeaningSize;
    public float homeScreenInstantScanningSize;
    public float homeScreenSettingTextSize, emptyViewSize;

    public float listWordSize, listMeaningSize, listDateSize;

    public float searchItemHeaderSize, searchItemMeaningSize, searchItemUccharonSize, searchItemLevelSize,
            searchItemExampleEnglishSize, searchItemExampleMeaningSize, searchItemMoreOrLessSize;

    public float gameEndStateSize;
    public float buttonTextSize;
    public float upperTextSize;
    public float bottomTextSize;

    public boolean largeTextEnabled;
    public boolean boldTextEnabled;
    public boolean darkThemeEnabled;

    private AppSettings() {
    }

    private AppSettings(Context context) {
        loadSettings(context);
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building one. The context given to later calls is
     * ignored, so changed preferences need reload.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(context);
                }
            }
        }

        return instance;
    }

    private void loadSettings(Context context) {
        // Each of these booleans is true when its key has never been stored.
        autoScrollEnabled = PreferenceStore.getBoolean(context, "K22", true);
        soundEnabled = PreferenceStore.getBoolean(context, "K15", true);
        byte[] dummy = Util.keyBytes;
        vibrateEnabled = PreferenceStore.getBoolean(context, "K16", true);
        notifyEnabled = PreferenceStore.getBoolean(context, "K17", true);

        largeTextEnabled = PreferenceStore.getBoolean(context, "b59", true);
        boldTextEnabled = PreferenceStore.getBoolean(context, "b58", true);

        darkThemeEnabled = PreferenceStore.getBoolean(context, "a32", true);

        // Interval values are 5 when the key is absent; only an explicitly stored 0 reaches the
        // 1000 fallback below.
        scrollIntervalMs = PreferenceStore.getInt(context, "K18", 5);
        refreshIntervalMs = PreferenceStore.getInt(context, "K19", 5);
        fadeIntervalMs = PreferenceStore.getInt(context, "K21", 5);
        pauseIntervalMs = PreferenceStore.getInt(context, "K20", 5);

        startIntervalMs = PreferenceStore.getInt(context, "a27", 5);
        pageIntervalMs = PreferenceStore.getInt(context, "a28", 5);
        stopIntervalMs = PreferenceStore.getInt(context, "a29", 5);
        resumeIntervalMs = PreferenceStore.getInt(context, "a30", 5);
        timeoutMs = PreferenceStore.getInt(context, "a31", 5);

        // A stored value of 0 falls back to 1000
        if (scrollIntervalMs == 0) scrollIntervalMs = 1000;
        if (refreshIntervalMs == 0) refreshIntervalMs = 1000;
        if (fadeIntervalMs == 0) fadeIntervalMs = 1000;
        if (pauseIntervalMs == 0) pauseIntervalMs = 1000;

        if (pageIntervalMs == 0) pageIntervalMs = 1000;
        if (startIntervalMs == 0) startIntervalMs = 1000;
        if (stopIntervalMs == 0) stopIntervalMs = 1000;
        if (resumeIntervalMs == 0) resumeIntervalMs = 1000;
        if (timeoutMs == 0) timeoutMs = 1000;

        // Called here so that both the constructor and reload also refresh the display flags.
        loadDisplayFlags(context);


        // The same b50 index, 2 when unset, picks from all three arrays so the three scales stay
        // matched; a stored index past the end of an array throws ArrayIndexOutOfBoundsException.
        float scale = Defaults.textScales[PreferenceStore.getInt(context, "b50", 2)];
        float smallTextScale = Defaults.smallScales[PreferenceStore.getInt(context, "b50", 2)];
        float captionScale = Defaults.captionScales[PreferenceStore.getInt(context, "b50", 2)];

        // getDimension gives pixels for the current density; a 16 px resource with scale 1.25
        // becomes 20.0.
        circleTextSize = DimensionScaler.scaledDimension(context, R.dimen.circle_text_size, scale);
        homeScreenTitleSize = DimensionScaler.scaledDimension(context, R.dimen.home_screen_title, scale);
        homeScreenWordSize = DimensionScaler.scaledDimension(context, R.dimen.home_screen_word, scale);
        homeScreenMeaningSize = DimensionScaler.scaledDimension(context, R.dimen.home_screen_meaning, scale);

        homeScreenInstantScanningSize = DimensionScaler.scaledDimension(context, R.dimen.home_screen_instant_scanning, scale);

        // Secondary text uses smallTextScale instead of the main scale.
        emptyViewSize = DimensionScaler.scaledDimension(context, R.dimen.empty_view_size, smallTextScale);
        copyScanSize = DimensionScaler.scaledDimension(context, R.dimen.copy_scan_size, smallTextScale);
        homeScreenSettingTextSize = DimensionScaler.scaledDimension(context, R.dimen.home_screen_setting_text, scale);

        context.getResources().getDimension(R.dimen.home_screen_mcq_option_text_size);

        // Written inline, this is the same product that DimensionScaler.scaledDimension computes.
        listWordSize = context.getResources().getDimension(R.dimen.list_word) * scale;
        listMeaningSize = DimensionScaler.scaledDimension(context, R.dimen.list_meaning, scale);
        listDateSize = DimensionScaler.scaledDimension(context, R.dimen.list_date, smallTextScale);


        searchItemHeaderSize = DimensionScaler.scaledDimension(context, R.dimen.search_item_header, scale);

        context.getResources().getDimension(R.dimen.search_item_tense);
        context.getResources().getDimension(R.dimen.search_item_tense1);
        searchItemMeaningSize = context.getResources().getDimension(R.dimen.search_item_meaning) * scale;

        searchItemUccharonSize = DimensionScaler.scaledDimension(context, R.dimen.search_item_uccharon, scale);
        searchItemLevelSize = DimensionScaler.scaledDimension(context, R.dimen.search_item_level, scale);


        context.getResources().getDimension(R.dimen.search_item_numbering);
        searchItemExampleEnglishSize = context.getResources().getDimension(R.dimen.search_item_example_english) * scale;
        searchItemExampleMeaningSize = DimensionScaler.scaledDimension(context, R.dimen.search_item_example_meaning, scale);
        searchItemMoreOrLessSize = DimensionScaler.scaledDimension(context, R.dimen.search_item_more_or_less, scale);

        drawerTextSize = DimensionScaler.scaledDimension(context, R.dimen.drawer_text_new_size, smallTextScale);

        shareItemTextSize = DimensionScaler.scaledDimension(context, R.dimen.share_item_text, smallTextScale);

        settingTitleSize = DimensionScaler.scaledDimension(context, R.dimen.setting_screen_item_title, smallTextScale);
        settingSubTitleSize = DimensionScaler.scaledDimension(context, R.dimen.setting_screen_item_sub_title, smallTextScale);
        settingDescriptionSize = DimensionScaler.scaledDimension(context, R.dimen.setting_screen_item_description, smallTextScale);

        gameEndStateSize = DimensionScaler.scaledDimension(context, R.dimen.game_end_state, scale);
        buttonTextSize = DimensionScaler.scaledDimension(context, R.dimen.button_text, scale);

        // The two caption sizes use the third scale, captionScale.
        upperTextSize = DimensionScaler.scaledDimension(context, R.dimen.upper_text, captionScale);
        bottomTextSize = DimensionScaler.scaledDimension(context, R.dimen.bottom_text, captionScale);
    }

    /**
     * Overwrites the fields of the existing instance, so code holding the reference sees the new
     * values.
     */
    public void reload(Context context) {
        loadSettings(context);
    }


    /**
     * Public so a caller can refresh these flags and timeouts without recomputing every text size.
     */
    public void loadDisplayFlags(Context context) {
        foregroundFlag = PreferenceStore.getBoolean(context, "k55", false);
        hideAdsFlag = PreferenceStore.getBoolean(context, "k56", false);
        clipboardEnabled = PreferenceStore.getBoolean(context, "k54", true);
        floatingIconEnabled = PreferenceStore.getBoolean(context, "k53", true);

        // Both timeouts are 8 when unset and become 1000 only when 0 is stored.
        timeoutShortMs = PreferenceStore.getInt(context, "k32", 8);
        timeoutLongMs = PreferenceStore.getInt(context, "k33", 8);
        if (timeoutShortMs == 0) timeoutShortMs = 1000;
        if (timeoutLongMs == 0) timeoutLongMs = 1000;
    }

}
