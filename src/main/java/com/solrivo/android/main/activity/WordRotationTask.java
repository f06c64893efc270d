package com.solrivo.android.main.activity;

import app.adapter.BasePagingAdapter;

class WordRotationTask implements Runnable {

    final DictionaryActivity activity;

    WordRotationTask(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.autoScroll) return;
        activity.currentPosition++;
        BasePagingAdapter list = activity.getCurrentAdapter();
        int offset;
        if (list == null) return;
        int size = list.getWordCount();
        if (activity.currentPosition > size) activity.currentPosition = 1;
        offset = activity.currentPosition - 1;
        if (activity.tabs.l() == DictionaryActivity.favoriteTab)
            activity.favoriteList.l1(offset);
        else if (activity.tabs.l() == DictionaryActivity.historyTab)
            activity.historyList.l1(offset);
        else if (activity.tabs.l() == DictionaryActivity.logTab)
            activity.logList.l1(offset);
        activity.onPositionChanged();
    }
}
