/*
 * Loads saved translations for the conversation screen on the calling thread, then installs them.
 * run reads up to 100 rows of tbl_translation, newest ins_time first, into StringPair items. It
 * then posts a runnable that builds a ConversationAdapter and sets it on the RecyclerView,
 * replacing activity.historyAdapter on each run.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.List;

import adapter.ConversationAdapter;
import database.WordDatabase;
import app.model.StringPair;

class ConversationLoader implements Runnable
{
    final ConversationActivity activity;
    final RecyclerView recyclerView;

    ConversationLoader(ConversationActivity activity, RecyclerView recyclerView)
    {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run()
    {
        final WordDatabase wordDatabase = Util.openWordDatabase(activity);
        final List<StringPair> items = new ArrayList<>();

        // With no database the list stays empty, and the screen still gets an adapter, just one
        // with no rows.
        if (wordDatabase != null)
        {
            final Cursor cursor = wordDatabase.query("select * from tbl_translation ORDER BY ins_time desc limit 0,100");
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are looked up once before the loop. StringPair takes language,
                // sentence, language, sentence in that order.
                final int lang1Col = cursor.getColumnIndex("lang1");
                final int lang2Col = cursor.getColumnIndex("lang2");
                final int sent1Col = cursor.getColumnIndex("sent1");
                final int sent2Col = cursor.getColumnIndex("sent2");
                do
                {
                    items.add(new StringPair(cursor.getString(lang1Col), cursor.getString(sent1Col), cursor.getString(lang2Col), cursor.getString(sent2Col)));
                }
                while (cursor.moveToNext());
            }
            if (cursor != null) {
                // The cursor is closed whether or not any row was read.
                cursor.close();
            }
        }

        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.historyAdapter = new ConversationAdapter(items, activity);
                recyclerView.setAdapter(activity.historyAdapter);
            }
        });
    }
}
