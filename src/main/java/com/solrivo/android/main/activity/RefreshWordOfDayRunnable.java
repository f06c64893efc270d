/*
 * Refreshes the word-of-the-day view; WordUpdateRunnable posts it only when the updated word is in
 * that table.
 */
package com.solrivo.android.main.activity;

class RefreshWordOfDayRunnable implements Runnable {
	final WordUpdateRunnable update;
	RefreshWordOfDayRunnable(WordUpdateRunnable update) {this.update = update;}

	@Override
	public void run() {
		update.activity.refreshWordOfDay();
	}
}
