/*
 * Shows or hides the activity's empty-state view after the card adapter has counted its rows, and
 * words the message from the adapter's table name; it is posted to the UI thread by
 * CardAdapter.reload.
 */
package com.solrivo.android.main.flashcard;

import android.view.View;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;

class EmptyStateUpdater implements Runnable {
	final FlashCardActivity.CardAdapter owner;
	
	EmptyStateUpdater(FlashCardActivity.CardAdapter owner) {
		this.owner = owner;
	}
	
	

	@Override
	public void run() {
		int total = owner.total;
		String tableName;		
		tableName = owner.tableName;
		View emptyView = owner.getActivity().emptyView;
		// This is the default label, so any table other than the history or word-of-day tables, EB
		// included, is reported as Favorite.
		String target = "Favorite";
		if (emptyView != null) {
			if (total == 0) {
				if (tableName.equals("wn_history_new")){

					target = "History";


				}else if (tableName.equals("wn_word_of_day"))target="Log View";
				((TextView) owner.getActivity().emptyView.findViewById(R.id.empty)).setText(
						"Currently no words on " + target + ". Cards will be generated with the list of words available in " + target + ".");
				owner.getActivity().emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}
	
}
