package com.solrivo.android.main.activity;

import app.model.WordEntry;

class RefreshBottomSheetRunnable implements Runnable {
	final WordUpdateRunnable update;
	final WordEntry entry;
	RefreshBottomSheetRunnable(WordUpdateRunnable update, WordEntry entry) {this.update = update; this.entry = entry;}

	@Override
	public void run() {
		if (update.activity.wordSheet.isWordSheetShowing()) {
			update.activity.wordSheet.refreshWord(update.word);
		} else {
			update.activity.wordSheet.setWord(entry);
		}
	}
}
