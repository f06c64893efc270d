/*
 * Maps setting display names to SettingValue entries holding an id and a group index, and hands
 * out a cached list of those names. The map is static, so each constructor call replaces it for
 * every instance. clear() drops both the map and the cached list, and getKeys() builds its list
 * from the map on first use. Names are the keys and must be unique, while several names may share
 * one id.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.model.SettingValue;

public class SettingsRegistry {

    /**
     * Static, so it is shared by every instance and rebuilt by each constructor call; it stays
     * null after clear() until the next construction.
     */
    public static HashMap<String, SettingValue> settingsMap;
    /**
     * Per-instance cache filled by getKeys(); it does not follow later changes to the map.
     */
    List<String> cachedKeys;

    public SettingsRegistry(Context context) {
        settingsMap = new HashMap<>();
        // Group index 0 holds the search and speech names; the two automatic speech names both use
        // id 0.
        SettingsMapHelper.put(21, 0, settingsMap, "Suggestion type");
        SettingsMapHelper.put(22, 0, settingsMap, "Word limit");
        SettingsMapHelper.put(23, 0, settingsMap, "Speech pronunciation");
        SettingsMapHelper.put(0, 0, settingsMap, "Speak meaning automatically after english");
        SettingsMapHelper.put(0, 0, settingsMap, "Speak meaning automatically");
        SettingsMapHelper.put(6, 0, settingsMap, "Include meaning from other apps");
        SettingsMapHelper.put(18, 0, settingsMap, "History list while searching");
        SettingsMapHelper.put(19, 0, settingsMap, "Voice search top order only");
        SettingsMapHelper.put(20, 0, settingsMap, "Show TTS warning toast");
        // Group index 1 holds keyboard, layout, daily card and word detail names. Ids are not in
        // numeric order (11 follows 16), which has no effect because a HashMap keeps no insertion
        // order.
        SettingsMapHelper.put(1, 1, settingsMap, "Choose keyboard type");
        SettingsMapHelper.put(2, 1, settingsMap, "Show search order at right side");
        SettingsMapHelper.put(3, 1, settingsMap, "Remove animation delay");
        SettingsMapHelper.put(4, 1, settingsMap, "Show Exit warning dialog");
        SettingsMapHelper.put(5, 1, settingsMap, "Search keyboard of app startup");
        SettingsMapHelper.put(7, 1, settingsMap, "Fixed search layout");
        SettingsMapHelper.put(8, 1, settingsMap, "Iconic tab");
        SettingsMapHelper.put(9, 1, settingsMap, "Search action on bottom floating icon");
        SettingsMapHelper.put(10, 1, settingsMap, "Always keep screen on");
        SettingsMapHelper.put(12, 1, settingsMap, "Show copied text");
        SettingsMapHelper.put(13, 1, settingsMap, "Show word of the day");
        SettingsMapHelper.put(14, 1, settingsMap, "Show quote of the day");
        SettingsMapHelper.put(15, 1, settingsMap, "Show mcq of the day");
        SettingsMapHelper.put(16, 1, settingsMap, "Show history of the day");
        SettingsMapHelper.put(11, 1, settingsMap, "Initial home screen");
        SettingsMapHelper.put(17, 1, settingsMap, "Application screen rotation");
        SettingsMapHelper.put(24, 1, settingsMap, "Parts of speech");
        SettingsMapHelper.put(25, 1, settingsMap, "Details example");
        SettingsMapHelper.put(26, 1, settingsMap, "Synonyms");
        SettingsMapHelper.put(27, 1, settingsMap, "Antonym");
        SettingsMapHelper.put(33, 2, settingsMap, "Keep running by notification");
        SettingsMapHelper.put(34, 2, settingsMap, "Show floating icon");
        // Only below API level 29 is the copy text entry with id 54 added, so the map holds 58
        // names there and 57 on newer devices.
        if (Build.VERSION.SDK_INT < 29)
            SettingsMapHelper.put(54, 2, settingsMap, "Enable Copy Text");
        SettingsMapHelper.put(35, 2, settingsMap, "Instant windows");
        SettingsMapHelper.put(36, 2, settingsMap, "Word of the day");
        SettingsMapHelper.put(37, 2, settingsMap, "Show disable notification indicator");
        SettingsMapHelper.put(38, 2, settingsMap, "Show application on on notification");
        // Id 38, and below it ids 39, 40 and 41, are each shared by several names, so different
        // names can resolve to the same id.
        SettingsMapHelper.put(38, 2, settingsMap, "Quick launch notification");
        SettingsMapHelper.put(39, 2, settingsMap, "Allow auto backup");
        SettingsMapHelper.put(39, 2, settingsMap, "Auto backup on SD Card");
        SettingsMapHelper.put(39, 2, settingsMap, "Auto backup on Google drive");
        SettingsMapHelper.put(39, 2, settingsMap, "Auto backup on dropbox");
        // Group index 3 holds the wallpaper names; groups 4 and 5 each hold a single entry.
        SettingsMapHelper.put(40, 3, settingsMap, "Live wallpaper");
        SettingsMapHelper.put(40, 3, settingsMap, "Set live wallpaper");
        SettingsMapHelper.put(41, 3, settingsMap, "Wallpaper word from history");
        SettingsMapHelper.put(41, 3, settingsMap, "Wallpaper word from favorite");
        SettingsMapHelper.put(41, 3, settingsMap, "Wallpaper word from Log");
        SettingsMapHelper.put(41, 3, settingsMap, "Wallpaper time frame");
        SettingsMapHelper.put(41, 3, settingsMap, "Wallpaper sort order");
        SettingsMapHelper.put(44, 3, settingsMap, "Wallpaper english meaning");
        SettingsMapHelper.put(45, 3, settingsMap, "Wallpaper synonym");
        SettingsMapHelper.put(46, 3, settingsMap, "Wallpaper antonym");
        SettingsMapHelper.put(47, 3, settingsMap, "Wallpaper background");
        SettingsMapHelper.put(48, 3, settingsMap, "Wallpaper text size");
        SettingsMapHelper.put(49, 3, settingsMap, "Wallpaper change on periodic");
        SettingsMapHelper.put(50, 3, settingsMap, "Wallpaper change on visible");
        SettingsMapHelper.put(51, 3, settingsMap, "Wallpaper change on swipe");
        SettingsMapHelper.put(52, 4, settingsMap, "Tab Order");
        SettingsMapHelper.put(53, 5, settingsMap, "Theme");
    }

    /**
     * Nulls the static map for every instance, so a later getKeys() requires a new
     * SettingsRegistry to have been constructed first.
     */
    public void clear() {
        if (settingsMap != null) {
            settingsMap.clear();
            settingsMap = null;
        }
        if (cachedKeys != null) {
            // Clearing empties the same list object that getKeys() returned to callers, not just
            // this reference.
            cachedKeys.clear();
            cachedKeys = null;
        }
    }

    /**
     * After the first call, returns the same list object each time, built from the keys in HashMap
     * iteration order rather than constructor order. Callers that change the returned list change
     * the cache.
     */
    public List<String> getKeys() {
        if (cachedKeys != null) {
            return cachedKeys;
        }
        Set<String> keySet = settingsMap.keySet();
        return cachedKeys = new ArrayList<String>(keySet);
    }
}
