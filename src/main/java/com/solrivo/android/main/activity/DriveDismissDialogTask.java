/*
 * Dismisses the activity's progress dialog if one is set and clears the field, so a second run
 * does nothing; any exception from dismissing is printed, not thrown.
 */
package com.solrivo.android.main.activity;

import android.app.ProgressDialog;

class DriveDismissDialogTask implements Runnable {

	private final ActivityBackupListGoogleDrive activity;

	DriveDismissDialogTask(ActivityBackupListGoogleDrive activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			ProgressDialog progressDialog = activity.progressDialog;
			if (progressDialog != null) {
				progressDialog.dismiss();
				activity.progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}


	}
}
