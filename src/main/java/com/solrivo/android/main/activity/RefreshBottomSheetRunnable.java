package com.solrivo.android.main.activity;

import app.model.WordEntry;

class RefreshBottomSheetRunnable implements Runnable {
	final WordUpdateRunnable update;
	final WordEntry entry;
	RefreshBottomSheetRunnable(WordUpdateRunnable update, WordEntry entry) {this.update = update; this.entry = entry;}

	@Override
	public void run() {
		// a looked-up word on Home shows the edit when it is that word; else the word-of-the-day card does
		if (update.activity.homeFragment.hasItems()) {
			update.activity.homeFragment.updateWordIfSame(update.word, false);
		} else {
			update.activity.homeFragment.applyWordPair(entry);
		}
	}
}
