/*
 * Sets firstTts to the locale whose code Util.getDefaultLanguageCode picks from the activity's
 * languages; any exception from the lookup or the engine is logged and the language is left as it
 * was.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

import java.util.Locale;

class TranslationLocaleTask implements Runnable {

    final TranslationActivity activity;

    TranslationLocaleTask(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.firstTts.setLanguage(new Locale(Util.getDefaultLanguageCode(activity, activity.languages)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
