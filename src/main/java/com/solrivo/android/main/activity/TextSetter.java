/*
 * Runnable that sets the given text on the given TextView when run, so a background thread can
 * hand the update to the UI thread.
 */
package com.solrivo.android.main.activity;

import android.widget.TextView;

class TextSetter implements Runnable
{
    final TextView view;
    final String text;

    TextSetter(TranslationActivity activity, TextView view, String text)
    {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run()
    {
        view.setText(text);
    }
}
