/*
 * Sets the activity's shareFileLayout to the visibility given at construction, as a Runnable that
 * can be posted to the UI thread.
 */
package com.solrivo.android.main.activity;

class SubtitleVisibilityTask implements Runnable {

	private final ActivitySubtitle subtitle;
	private final int visibility;

	SubtitleVisibilityTask(ActivitySubtitle subtitle, int visibility) {
		this.subtitle = subtitle;
		this.visibility = visibility;
	}

	public void run() {
		subtitle.shareFileLayout.setVisibility(visibility);
	}
}
