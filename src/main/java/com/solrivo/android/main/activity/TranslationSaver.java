/*
 * Stores one translation in tbl_translation: the trimmed text of view as sent1 in the default
 * language, text as sent2 in the saved language, and the current time in milliseconds as ins_time,
 * which ConversationLoader sorts by. Nothing is written when either text is blank or there is no
 * database. An insert failure is printed rather than thrown.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

import database.WordDatabase;

class TranslationSaver implements Runnable
{
    final TranslationActivity activity;
    final TextView view;
    final String text;

    TranslationSaver(TranslationActivity activity, TextView view, String text)
    {
        this.activity = activity;
        this.view = view;
        this.text = text;
    }

    @Override
    public void run()
    {
        final WordDatabase appDatabase = activity.appDatabase;
        // The view is read when run executes, so the saved text is what the view holds at that
        // moment, not when the saver was created.
        final String textOne = view.getText().toString().trim();
        final String textTwo = text;

        final String languageOne = Util.getDefaultLanguageCode(activity, activity.languages);
        final String languageTwo = Util.getSavedLanguageCode(activity, activity.languages);

        // Whitespace-only text counts as blank; for example, a text of "  " saves nothing.
        if (textOne == null || textTwo == null || appDatabase == null || activity == null || textOne.trim().isEmpty() || textTwo.trim().isEmpty()) {
            return;
        }
        final ContentValues values = new ContentValues();
        values.put("lang1", languageOne);
        values.put("sent1", textOne);
        values.put("lang2", languageTwo);
        values.put("sent2", textTwo);
        values.put("ins_time", System.currentTimeMillis());
        try
        {
            appDatabase.insert("tbl_translation", values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
