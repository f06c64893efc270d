/*
 * Adds one capitalized quote with its author to the quotes table, then on the UI thread sets the
 * QuoteListAdapter's current category again. The database write runs on whatever thread calls run;
 * only the adapter step is moved to the UI thread.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;

import com.solrivo.android.main.utility.Util;

import app.adapter.QuoteListAdapter;
import database.WordDatabase;

class QuoteSaver implements Runnable
{
    final QuotesActivity activity;
    final String quote, author;

    QuoteSaver(QuotesActivity activity, String quote, String author)
    {
        this.activity = activity;
        this.quote = quote;
        this.author = author;
    }

    @Override
    public void run()
    {
        final WordDatabase database = activity.database;
        final String capitalize = Util.capitalize(quote);

        final ContentValues contentValues = new ContentValues();
        contentValues.put("quote", capitalize);
        contentValues.put("author", author);
        // New quotes always start unbookmarked.
        contentValues.put("bookmark", 0);

        database.insert("quotes", contentValues);

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                QuoteListAdapter quoteListAdapter = activity.adapter;
                // If no adapter exists yet, the row is still saved but no refresh is made.
                if (quoteListAdapter != null)
                {
                    quoteListAdapter.setCategory(quoteListAdapter.getCategory());
                }
            }
        });
    }
}
