/*
 * Runs as a Runnable that finds the author stored for the first quote whose text matches the given
 * text case-insensitively. It then posts an AuthorLookupResultTask, carrying this task and the
 * author, to the activity's handler, so the result is handled on that handler's thread.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

class AuthorLookupTask implements Runnable {

    final QuoteWordWatcher watcher;
    final CharSequence text;
    final TextView addView;
    final TextView updateView;

    AuthorLookupTask(QuoteWordWatcher watcher, CharSequence text, TextView addView, TextView updateView) {
        this.watcher = watcher;
        this.text = text;
        this.addView = addView;
        this.updateView = updateView;
    }

    @Override
    public void run() {

        String preQuaryText = text.toString();
        Cursor c = watcher.activity.database.query("SELECT Author FROM quotes where upper(quote) = upper('" + Util.escapeSqlQuote(preQuaryText) + "') limit 0,1;");
        // The author stays null when there is no cursor or no matching row, and each cursor
        // obtained is closed on either branch.
        String foundAuthor = null;
        if (c != null) {
            if (c.moveToFirst()) {
                foundAuthor = c.getString(0);
                c.close();
            } else {
                c.close();
                foundAuthor = null;
            }
        }

        watcher.activity.handler.post(new AuthorLookupResultTask(this, foundAuthor));
    }
}
