/*
 * Shows the meaning found for the typed word and swaps the roles of the add and update buttons.
 * With no stored meaning, adding is enabled and highlighted; with an existing meaning, updating
 * is. MeaningLookupRunnable posts this to the activity's handler.
 */
package com.solrivo.android.main.activity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

class MeaningDisplayRunnable implements Runnable {
	final MeaningLookupRunnable lookup;
	final String meaning;
	MeaningDisplayRunnable(MeaningLookupRunnable lookup, String meaning) {this.lookup = lookup; this.meaning = meaning;}
	@Override
	public void run() {
		AddWordTextWatcher watcher = lookup.watcher;
		try {
		// If the meaning field can't be set, the button states are left as they were.
		watcher.meaningEdit.setText(meaning);} catch (Exception e){ return;}
		// Null means no row matched, so the word is new: add is enabled with the filled background
		// and white text, and update is disabled with the bordered background and theme-coloured
		// text.
		if(meaning == null) {
			watcher.addButton.setEnabled(true);
			watcher.addButton.setBackground(watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
			watcher.updateButton.setEnabled(false);
			watcher.updateButton.setBackground(watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			watcher.addButton.setTextColor(watcher.activity.getResources().getColor(R.color.white));
			watcher.updateButton.setTextColor(watcher.activity.getResources().getColor(Util.getThemeIndex2(watcher.activity)));
		}else{
			// A found meaning means the word exists, so the two buttons swap states.
			watcher.addButton.setEnabled(false);
			watcher.updateButton.setEnabled(true);
			watcher.addButton.setBackground(watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			watcher.updateButton.setBackground(watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
			watcher.addButton.setTextColor(watcher.activity.getResources().getColor(Util.getThemeIndex2(watcher.activity)));
			watcher.updateButton.setTextColor(watcher.activity.getResources().getColor(R.color.white));
		}
	}
}
