/*
 * Reloads the given paging adapter on the main thread, so this task can be started from any
 * thread.
 */
package com.solrivo.android.main.activity;

import app.adapter.BasePagingAdapter;

class WordListRefreshTask implements Runnable {

    final BasePagingAdapter wordList;
    final DictionaryActivity activity;

    WordListRefreshTask(DictionaryActivity activity, BasePagingAdapter wordListAdapter) {
        wordList = wordListAdapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        // the list changes on the main thread
        activity.runOnUiThread(wordList::reload);
    }
}
