package com.solrivo.android.main.utility;

import android.content.Context;

/**
 * Static constants, default values and path helpers.
 */
public class Defaults {

    /**
     * Where the dictionary database lives: the first-run import unzips the asset "font" here.
     */
    public static String getDatabasePath(Context context) {
        return context.getDatabasePath("dictionary.db").getPath();
    }
}
