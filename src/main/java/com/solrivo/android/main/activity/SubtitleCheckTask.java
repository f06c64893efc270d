/*
 * Holds an ActivitySubtitle reference and, when run, only calls getClass on it, printing any
 * exception.
 */
package com.solrivo.android.main.activity;

class SubtitleCheckTask implements Runnable {

	private final ActivitySubtitle subtitle;

	SubtitleCheckTask(ActivitySubtitle subtitle) {
		this.subtitle = subtitle;
	}

	public void run() {
		try {
			subtitle.getClass();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
