/*
 * Stores a SettingValue built from id and groupIndex under the given name; an existing entry with
 * the same name is replaced.
 */
package com.solrivo.android.main.utility;

import java.util.HashMap;

import app.model.SettingValue;

public final class SettingsMapHelper {

    public static void put(int id, int groupIndex, HashMap settingsMap, String name) {
        settingsMap.put(name, new SettingValue(id, groupIndex));
    }
}
