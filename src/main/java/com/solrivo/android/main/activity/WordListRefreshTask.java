package com.solrivo.android.main.activity;

import app.adapter.BasePagingAdapter;

class WordListRefreshTask implements Runnable {

    final BasePagingAdapter wordList;

    WordListRefreshTask(DictionaryActivity activity, BasePagingAdapter wordListAdapter) {
        wordList = wordListAdapter;
    }

    @Override
    public void run() {
        wordList.refresh();
    }
}
