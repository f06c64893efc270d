/*
 * Reacts to each edit of the word field in the activity's bottom sheet. It first shows or hides
 * the clear control. Blank text resets the meaning field and both buttons to their inactive look.
 * Any other text starts a background thread that runs AuthorLookupTask with the text and the two
 * buttons.
 */
package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

class QuoteWordWatcher implements TextWatcher {

    final QuotesActivity activity;

    QuoteWordWatcher(QuotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
		// Returns early while the sheet is not built, and again below if either button is missing
		// from it.
		if (s == null || activity.sheetContentView == null) return;
		TextView update = (TextView) activity.sheetContentView.findViewById(R.id.tv_update);
		TextView add = (TextView) activity.sheetContentView.findViewById(R.id.tv_add);

		if (update == null || add == null) return;

		// A failure here is only logged, so the button handling below still runs.
		try {
			activity.setTextOrHide(s, activity.sheetContentView.findViewById(R.id.addUpdateclear_word));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Whitespace-only text counts as empty, so no lookup starts and neither button gets the
		// enabled drawable.
		if (s.toString().trim().isEmpty()) {
			((EditText) activity.sheetContentView.findViewById(R.id.et_meaning)).setText("");
			add.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			update.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			add.setTextColor(activity.getResources().getColor(Util.getThemeIndex2(activity)));
			update.setTextColor(activity.getResources().getColor(Util.getThemeIndex2(activity)));
			return;
		}

		// Each change with non-blank text starts a new thread.
		new Thread(new AuthorLookupTask(this, s, add, update)).start();
	}

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
