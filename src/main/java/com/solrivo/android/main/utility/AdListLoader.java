/*
 * Loads one word's full entry and fills a RecyclerView with it. run() looks up the word in
 * WordDatabase on the calling thread and groups the result into sections using AppSettings. It
 * then posts the view work to the main looper, where it sets a layout manager and a
 * WordListAdapter2 with the item as header, flushes the sections into the adapter, and calls
 * startVoiceInput with a fixed id string.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Map;

import app.adapter.WordListAdapter2;
import app.model.SearchResultItem;
import app.model.WordEntry;

import database.WordDatabase;

class AdListLoader implements Runnable {
    final Context context;
    final WordEntry wordResult;
    final RecyclerView recyclerView;

    AdListLoader(Context context, WordEntry wordResult, RecyclerView recyclerView) {
        this.context = context;
        this.wordResult = wordResult;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        final WordDatabase effectiveWordDb = WordDatabase.getInstance(context);
        AppSettings cachedSettings = AppSettings.getInstance(context);

        final SearchResultItem item = Util.findWordEntry(effectiveWordDb, wordResult.getWord(), true);

        final Map sections = Util.buildResultSections(item, effectiveWordDb, cachedSettings);

        // Views may only be touched on the UI thread, so only the view setup is posted to the main
        // looper; the database work stays on the thread that called run().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any exception during view setup is printed rather than thrown, which keeps it
                // from crashing the main thread.
                try {
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    final WordListAdapter2 adapter = new WordListAdapter2(context);
                    adapter.setHideHeader(true);
                    // The header is added and the adapter attached before the sections are
                    // flushed, so the word's entry comes ahead of its sections in the list.
                    adapter.addHeader(item);

                    recyclerView.setAdapter(adapter);


                    Util.flushOrderedResults(sections, adapter, context);


                    adapter.setRecyclerView(recyclerView);
                    adapter.setShowVolume(true);

                    adapter.startVoiceInput("ca-app-pub-0000000000000000/0000000000");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
