/*
 * Checks whether the currently selected list item is a favorite, then posts the answer to the UI
 * thread, where FavoriteMenuRunnable builds the item's popup menu.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import app.adapter.BasePagingAdapter;
import com.solrivo.android.main.utility.Util;

class FavoriteCheckRunnable implements Runnable {
	final DictionaryActivity activity;
	final BasePagingAdapter adapter;
	final View anchor;
	FavoriteCheckRunnable(DictionaryActivity activity, BasePagingAdapter adapter, View anchor) {this.activity = activity; this.adapter = adapter; this.anchor = anchor;}

	@Override
	public void run() {
		// activity.selectedIndex must already point at the pressed row, because that is the word
		// that gets checked.
		boolean isFavorite = Util.isFavorite(adapter.getItem(activity.selectedIndex).getWord(), activity.database);
		activity.runOnUiThread(new FavoriteMenuRunnable(this, isFavorite));
	}
}
