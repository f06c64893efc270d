package com.solrivo.android.main.utility;

import android.content.Context;

import com.mobtop.android.azerbaijani.R;

/**
 * Static helpers shared by the app's screens.
 */
public class Util {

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
}
