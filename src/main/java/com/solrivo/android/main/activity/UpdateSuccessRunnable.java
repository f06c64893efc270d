/*
 * After a word update, shows a success toast naming the new meaning, removes focus from both
 * bottom-sheet fields, hides the keyboard and empties the word field.
 */
package com.solrivo.android.main.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

class UpdateSuccessRunnable implements Runnable {
	final WordUpdateRunnable update;
	UpdateSuccessRunnable(WordUpdateRunnable update) {this.update = update;}

	@Override
	public void run() {
		Util.showToast(update.activity, update.meaning + " is updated successfully", Toast.LENGTH_LONG);
		update.activity.sheetContentView.findViewById(R.id.et_word).clearFocus();
		update.activity.sheetContentView.findViewById(R.id.et_meaning).clearFocus();
		update.activity.hideKeyboard(update.activity.sheetContentView.findViewById(R.id.et_meaning));
		EditText et_word = ((EditText) update.activity.sheetContentView.findViewById(R.id.et_word));
		// Only the word field is cleared; the meaning text stays.
		et_word.setText("");
	}
}
