package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

class AddWordTextWatcher implements TextWatcher {
	final DictionaryActivity activity;
	final TextView updateButton;
	final TextView addButton;
	final EditText meaningEdit;
	AddWordTextWatcher(DictionaryActivity activity, TextView updateButton, TextView addButton, EditText meaningEdit) {
		this.activity = activity;
		this.updateButton = updateButton;
		this.addButton = addButton;
		this.meaningEdit = meaningEdit;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
		View contentView = activity.sheetContentView;
		if (sequence == null || contentView == null || updateButton == null || addButton == null) {
			return;
		}
		try {
			activity.setTextOrHide(sequence, contentView.findViewById(R.id.addUpdateclear_word));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!sequence.toString().trim().isEmpty()){
			Thread thread = new Thread(new MeaningLookupRunnable(this, sequence));

			thread.start();
		} else{
			meaningEdit.setText("");
			addButton.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			updateButton.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
			addButton.setTextColor(activity.getResources().getColor(Util.getThemeIndex2(activity)));
			updateButton.setTextColor(activity.getResources().getColor(Util.getThemeIndex2(activity)));
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
