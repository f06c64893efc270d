/*
 * Looks up the stored meaning of the text typed into the add-word form and posts it, or null if
 * nothing matches, to the activity's handler for display.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;

import database.WordDatabase;

class MeaningLookupRunnable implements Runnable {
	final AddWordTextWatcher watcher;
	final CharSequence sequence;
	MeaningLookupRunnable(AddWordTextWatcher watcher, CharSequence sequence) {
		this.watcher = watcher;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String meaning = null;
		String word = sequence.toString();
		WordDatabase wdb = watcher.activity.database;

		// The key keeps only ASCII letters, uppercased, so "don't go" becomes "DONTGO" and no
		// quote reaches the SQL literal; only the first match is read.
		Cursor myCursor = wdb.rawQuery(new StringBuilder("SELECT meaning FROM words where equi ='").append(word.replaceAll("[^a-zA-Z]","").toUpperCase()).append("'").append(" limit 0,1;").toString());
		if (myCursor != null && myCursor.moveToFirst()) {
			meaning  = myCursor.getString(0);
			myCursor.close();
		} else if (myCursor != null){
			myCursor.close();
		}
		watcher.activity.handler.post(new MeaningDisplayRunnable(this, meaning));
	}
}
