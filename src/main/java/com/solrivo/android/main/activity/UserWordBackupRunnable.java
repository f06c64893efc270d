/*
 * Copies the database file to user_word.usr in the local backup folder, then posts
 * EditedWordsReportRunnable to the UI thread to mail the edit report. The word, action, new
 * meaning and recipient are kept here for that report to read.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;

import java.io.File;

class UserWordBackupRunnable implements Runnable {
	final DictionaryActivity activity;
	final String word, action, newMeaning, recipient;

	UserWordBackupRunnable(DictionaryActivity activity, String recipient, String word, String action, String newMeaning) {
		this.activity = activity;
		this.recipient = recipient;
		this.word = word;
		this.action = action;
		this.newMeaning = newMeaning;
	}

	@Override
	public void run() {
		String backupfileName = new StringBuilder().append(Defaults.getLocalBackupPath(activity)).append(File.separator).append("user_word.usr").toString();
		try {
			Util.copyRecursive(new File(Defaults.getDatabasePath(activity)), new File(backupfileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new EditedWordsReportRunnable(this));
	}
}
