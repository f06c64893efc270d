/*
 * Asks the activity to send the "Updating"/"updated" mail for the finished word and meaning;
 * WordUpdateRunnable posts this last.
 */
package com.solrivo.android.main.activity;

class ShowUpdatingStatusRunnable implements Runnable {
	final WordUpdateRunnable update;
	ShowUpdatingStatusRunnable(WordUpdateRunnable update) {this.update = update;}

	@Override
	public void run() {
		update.activity.sendAddedWordEmail("Updating", "updated", update.word, update.meaning);
	}
}
