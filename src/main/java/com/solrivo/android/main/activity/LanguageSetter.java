/*
 * Sets the second text-to-speech engine's language to a Locale built from the saved language code
 * for activity.languages. Any exception is printed, and the language then stays as it was.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

import java.util.Locale;

class LanguageSetter implements Runnable
{
    final TranslationActivity activity;

    LanguageSetter(TranslationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            final Locale locale = new Locale(Util.getSavedLanguageCode(activity, activity.languages));
            activity.secondTts.setLanguage(locale);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
