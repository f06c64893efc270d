package com.solrivo.android.main.utility;

/**
 * Build-wide switches of the app's screens.
 */
public class AppConfig {

    /**
     * 1 where the fixed search bar holds the language switch beside the search box (the Theme
     * tab's preview draws it then), 0 where it has none.
     */
    public static int iconLayoutMode = 1;
}
