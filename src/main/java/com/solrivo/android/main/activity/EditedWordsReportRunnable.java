/*
 * Sends a mail about one edited word, giving the action and the new meaning, then lists every
 * edited word exported from the database; all of these values come from the backup task that
 * posted this runnable.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.Util;

class EditedWordsReportRunnable implements Runnable {
	final UserWordBackupRunnable backup;
	EditedWordsReportRunnable(UserWordBackupRunnable backup) {this.backup = backup;}

	@Override
	public void run() {
		// The body has the word line first, then action:newMeaning, then the exported list after a
		// blank line.
		Util.sendMail(backup.activity, Defaults.DEVELOPER_EMAIL, backup.recipient, new StringBuilder().append("Following word ").append(backup.word).append(" with the application\n").append(backup.action).append(":").append(backup.newMeaning).append("\nList of all edited words\n\n").append(Util.exportEditedWords(backup.activity.database)).toString());
	}
}
