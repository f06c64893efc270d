/*
 * Resolves a word to a WordEntry off the UI thread and, if one is found, shows the activity's
 * share dialog for it on the UI thread. The first pass matches by equivalent or by exact word,
 * depending on containsLetters. After a miss, letter terms are retried through their lemma forms.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;

import com.solrivo.android.main.utility.Util;

import database.WordDatabase;
import app.model.FavoriteEntry;
import app.model.WordEntry;

import java.util.Set;

class WordLookupTask implements Runnable {

	private final DBhandlerActivityActivity activity;
	private final String word;

	WordLookupTask(DBhandlerActivityActivity activity, String word) {
		this.activity = activity;
		this.word = word;
	}

	public void run() {
		String searchTerm = word;
		WordEntry record = null;
		WordDatabase database = activity.database;
		if (Util.containsLetters(searchTerm, activity)) {
			record = Util.findWordByEquivalent(searchTerm, database);
		} else {
			record = Util.findWordRecord(searchTerm, database);
		}

		if (record == null) {
			String searchTerm1 = word;
			DBhandlerActivityActivity activity = this.activity;
			final WordEntry entry = null;

			record = entry;
			WordDatabase database1 = activity.database;
			if (Util.containsLetters(searchTerm1, activity)) {
				String equivalentWord = null;
				Set<String> forms = Util.getLemmaForms(searchTerm1);
				loop:
				if (database1 != null) {
					try {
						// Forms are tried in set order. A blank form stops the search, and the
						// first row found exits both the loop and the labelled block.
						for (String form : forms) {
							if (form != null && !form.trim().equals("")) {
								Cursor cursor = database1.query("SELECT word from words WHERE equi = '" + form.replace("'", "''") + "' limit 0,1");
								if (cursor != null && cursor.moveToFirst()) {
									equivalentWord = cursor.getString(0);
									cursor.close();
									break loop;
								}

								if (cursor != null) {
									cursor.close();
								}
							} else {
								break;
							}
						}
					} catch (Exception e) {
					}
				}

				if (equivalentWord != null) {
					// Only the word text is kept; it is wrapped as a FavoriteEntry.
					record = new FavoriteEntry(equivalentWord);
				} else {
					record = entry;
				}
			} else {
				// Non-letter terms repeat the first pass's findWordRecord lookup.
				record = Util.findWordRecord(searchTerm1, database1);
			}
		}

		// Nothing is shown when both passes fail.
		if (record == null) {
			return;
		}
		final WordEntry entry = record;

		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.showShareDialog(entry);
			}
		});
	}
}
