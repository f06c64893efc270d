/*
 * Refreshes the activity's history list; WordUpdateRunnable posts it only when the updated word is
 * in the history table.
 */
package com.solrivo.android.main.activity;

class RefreshHistoryRunnable implements Runnable {
	final WordUpdateRunnable update;
	RefreshHistoryRunnable(WordUpdateRunnable update) {this.update = update;}

	@Override
	public void run() {
		update.activity.refreshHistory();
	}
}
