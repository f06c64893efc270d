package com.solrivo.android.main.utility;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.mobtop.android.azerbaijani.R;

/**
 * Static helpers shared by the app's screens.
 */
public class Util {

    /**
     * The text colour that reads on the given background colour: white on dark, black on light.
     */
    public static int getOverlayColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK;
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
}
