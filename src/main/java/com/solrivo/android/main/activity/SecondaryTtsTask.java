/*
 * Sets the secondaryTts language from the app name. Each languageNames entry is lowercased and
 * compared with the name as returned, and the index of the match picks the code from
 * languageCodes.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

import java.util.Locale;

class SecondaryTtsTask implements Runnable {

    final DBhandlerActivityActivity activity;

    SecondaryTtsTask(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String[] codes = com.solrivo.android.main.utility.Defaults.languageCodes;
            String name = Util.getAppName(activity);
            // If nothing matches, index stays 0 and the first code is used; if entry 2 matches,
            // codes[2] is used. Any exception is logged and the language is left as it was.
            int index = 0;
            for (int n = 0; n < com.solrivo.android.main.utility.Defaults.languageNames.length; n++) {
                if (com.solrivo.android.main.utility.Defaults.languageNames[n].toLowerCase().equals(name)) {
                    index = n;
                    break;
                }
            }
            String code = codes[index];
            Locale locale = new Locale(code);
            activity.secondaryTts.setLanguage(locale);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
