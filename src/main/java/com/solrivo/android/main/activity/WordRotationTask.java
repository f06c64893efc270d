/*
 * Advances the auto-speak cycle while isSpeaking is set. It increments currentIndex, wraps it past
 * the adapter size and scrolls the fragment of the visible tab to that entry. It then speaks the
 * word.
 */
package com.solrivo.android.main.activity;

import app.adapter.BasePagingAdapter;

class WordRotationTask implements Runnable {

    final DictionaryActivity activity;

    WordRotationTask(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isSpeaking) return;
        activity.currentIndex++;
        BasePagingAdapter list = activity.getCurrentAdapter();
        int offset;
        if (list == null) return;
        int size = list.getSize();
        // currentIndex is 1-based; with 5 items, an index of 6 wraps to 1, giving a scroll offset
        // of 0.
        if (activity.currentIndex > size) activity.currentIndex = 1;
        offset = activity.currentIndex - 1;
        if (activity.viewPager.getCurrentItem() == DictionaryActivity.favoriteTab)
            activity.favoriteFragment.scrollToIndex(offset);
        else if (activity.viewPager.getCurrentItem() == DictionaryActivity.historyTab)
            activity.historyFragment.scrollToIndex(offset);
        else if (activity.viewPager.getCurrentItem() == DictionaryActivity.logTab)
            activity.logFragment.scrollToIndex(offset);
        activity.speakWord();
    }
}
