/*
 * Timer task that posts work to the UI thread on each firing: the first time it builds the adapter
 * through setupAdapter, and later it reattaches the existing adapter and tells it the data
 * changed.
 */
package com.solrivo.android.main.activity;

import java.util.TimerTask;

class GreListRefreshTask extends TimerTask {

	private final GREListActivity activity;

	GreListRefreshTask(GREListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (activity.adapter == null) {
							activity.setupAdapter();
						} else {
							activity.recyclerView.setAdapter(activity.adapter);
							activity.adapter.getClass();
							activity.adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
}
