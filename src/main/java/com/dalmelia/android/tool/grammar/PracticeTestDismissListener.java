/*
 * When a dialog closes, restarts the practice test's timer if answers are hidden; if answers are
 * being shown, it keeps them shown and rebinds the question list.
 */
package com.dalmelia.android.tool.grammar;

import android.content.DialogInterface;

class PracticeTestDismissListener implements DialogInterface.OnDismissListener {
	final PracticeTestAdvance practiceTest;
	PracticeTestDismissListener(PracticeTestAdvance practiceTest) {
		this.practiceTest=practiceTest;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(!practiceTest.quizFragment.adapter.showAnswers)
			practiceTest.startTimer();
		else{
			practiceTest.quizFragment.adapter.showAnswers=true;

			practiceTest.quizFragment.adapter.notifyDataSetChanged();
		}

	}
	
}
