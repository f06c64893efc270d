/*
 * Refreshes the activity's favorites list; WordUpdateRunnable posts it only when the updated word
 * is a favorite.
 */
package com.solrivo.android.main.activity;

class RefreshAfterUpdateRunnable implements Runnable {
	final WordUpdateRunnable update;
	RefreshAfterUpdateRunnable(WordUpdateRunnable update) {this.update = update;}

	@Override
	public void run() {
		update.activity.refreshFavorites();
	}
}
