/*
 * Shows a long toast with the given message; GDriveTestActivity.showToast posts it to the UI
 * thread.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	final GDriveTestActivity activity;
	final String msg;
	ToastRunnable(GDriveTestActivity activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
	}
}
