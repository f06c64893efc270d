/*
 * Loads the children of one list group through the activity's adapter, then posts ExpandGroupTask
 * to the UI thread so the view is only changed there.
 */
package com.solrivo.android.main.activity;

class GroupLoadTask implements Runnable {

	final QuotesActivity activity;
	final int groupPosition;

	GroupLoadTask(QuotesActivity activity, int position) {
		this.activity = activity;
		this.groupPosition = position;
	}

	@Override
	public void run() {
		activity.adapter.loadChildren(groupPosition);

		activity.runOnUiThread(new ExpandGroupTask(this));
	}
}
