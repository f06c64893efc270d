/*
 * Fills in the bottom sheet once an author lookup has a result: it writes the name into the
 * meaning field and switches which of the add and update buttons is enabled and highlighted. A
 * null name leaves add active and update inactive, and any other name does the reverse, so only
 * one of the two buttons is offered at a time.
 */
package com.solrivo.android.main.activity;

import android.widget.EditText;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

class AuthorLookupResultTask implements Runnable {

    final AuthorLookupTask parent;
    final String authorName;

    AuthorLookupResultTask(AuthorLookupTask parent, String authorName) {
        this.parent = parent;
        this.authorName = authorName;
    }

    @Override
    public void run() {

		// If the sheet or its meaning field cannot be reached, the method stops here and both
		// buttons keep their current state.
		try {
			((EditText) parent.watcher.activity.sheetContentView.findViewById(R.id.et_meaning)).setText(authorName);
		} catch (Exception e) {
			return;
		}

		// Null means no author was found, so add gets the enabled drawable and white text, and
		// update gets the plain border and theme-coloured text.
		if (authorName == null) {
			parent.addView.setEnabled(true);
			parent.addView.setBackground(parent.watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
			parent.updateView.setEnabled(false);
			parent.updateView.setBackground(parent.watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			parent.addView.setTextColor(parent.watcher.activity.getResources().getColor(R.color.white));
			parent.updateView.setTextColor(parent.watcher.activity.getResources().getColor(Util.getThemeIndex2(parent.watcher.activity)));
		} else {
			// A name was found, so the styling is mirrored and update becomes the active button.
			parent.addView.setEnabled(false);
			parent.updateView.setEnabled(true);
			parent.addView.setBackground(parent.watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			parent.updateView.setBackground(parent.watcher.activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
			parent.addView.setTextColor(parent.watcher.activity.getResources().getColor(Util.getThemeIndex2(parent.watcher.activity)));
			parent.updateView.setTextColor(parent.watcher.activity.getResources().getColor(R.color.white));
		}
	}
}
