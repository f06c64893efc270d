/*
 * Saves a new meaning for a word and spreads the change. It updates the words table, writes the
 * meaning into the history, wn_lwp_new and word-of-day tables, and into the "k45" preference when
 * "k44" holds this word. It then posts UI refreshes only for the lists containing the word, a
 * bottom-sheet refresh when the home fragment exists, and finally the status mail. Database work
 * runs here in run(), and every UI change goes through runOnUiThread.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.database.Cursor;

import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import database.WordDatabase;
import app.model.WordEntry;

class WordUpdateRunnable implements Runnable {
	final DictionaryActivity activity;
	final String meaning, word;
	WordUpdateRunnable(DictionaryActivity activity, String meaning, String word) {this.activity = activity; this.meaning = meaning; this.word = word;}

	@Override
	public void run() {
		Util.upgradeUserWords(activity, activity.database);
		WordDatabase wdb = activity.database;
		// Single quotes in the meaning are doubled so they stay inside the SQL string literal
		String sql = "update words set meaning='" + String.valueOf(meaning).replace("'", "''") + "'," + "add_update" + "=1 where equi ='" + Util.normalizeWord(word) + "'";
		// The update runs through rawQuery, and any non-null cursor is taken as success and
		// triggers the success toast.
		Cursor myCursor = wdb.rawQuery(sql);
		if (myCursor != null) {
			myCursor.moveToFirst();
			activity.runOnUiThread(new UpdateSuccessRunnable(this));
			myCursor.close();
		}
		String wordName = word;
		String meaningVal = meaning;
		// The same word and b_meaning pair goes to each of the three tables, matched on the
		// escaped word; tables without that word are unchanged.
		ContentValues values = new ContentValues();
		values.put("word", wordName);
		values.put("b_meaning", meaningVal);
		wdb.update("wn_history_new", values, "word='" + Util.escapeSqlQuote(wordName) + "'", null);
		wdb.update("wn_lwp_new", values, "word='" + Util.escapeSqlQuote(wordName) + "'", null);
		wdb.update("wn_word_of_day", values, "word='" + Util.escapeSqlQuote(wordName) + "'", null);

		// "k44" defaults to empty, so with no stored word the "k45" preference is left alone.
		if (wordName != null && meaningVal != null && PreferenceStore.getString(activity,"k44","").equals(wordName)) {
			PreferenceStore.putString(activity, "k45", meaningVal);
		}

		// Each refresh is posted only when the word is in that list, so lists without it aren't
		// reloaded.
		if(Util.isFavorite(word, activity.database)) {
			activity.runOnUiThread(new RefreshAfterUpdateRunnable(this));
		}
		if(Util.isInTable(word, "wn_history_new", activity.database)) {
			activity.runOnUiThread(new RefreshHistoryRunnable(this));
		}
		if(Util.isInTable(word, "wn_word_of_day", activity.database)) {
			activity.runOnUiThread(new RefreshWordOfDayRunnable(this));
		}
		if (activity.homeFragment != null) {
			// The entry is loaded off the UI thread and passed to the bottom-sheet refresh.
			WordEntry entry = Util.loadWordEntry(activity, activity.database);
			activity.runOnUiThread(new RefreshBottomSheetRunnable(this, entry));
		}
		// Posted last, so the status mail follows all the refreshes in the UI queue.
		activity.runOnUiThread(new ShowUpdatingStatusRunnable(this));
	}
}
