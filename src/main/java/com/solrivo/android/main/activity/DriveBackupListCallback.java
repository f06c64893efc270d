/*
 * Handles the result of a Drive file listing for the backup list screen. On success, each listed
 * file except the folder named after the app becomes a ResultStatRecord and goes to the activity's
 * adapter. On failure, or when nothing usable comes back, a long "not found" toast is shown.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import app.model.ResultStatRecord;
import app.model.StatRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DriveBackupListCallback implements OnSuccessListener, OnFailureListener {

	public final ActivityBackupListGoogleDrive activity;

	/**
	 * The int argument is neither stored nor read.
	 */
	public DriveBackupListCallback(ActivityBackupListGoogleDrive activity, int i) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Exception exception) {
		ActivityBackupListGoogleDrive activity = this.activity;
		activity.getClass();
		Util.showToast(activity, "Previous backup files not found", Toast.LENGTH_LONG);
	}

	@Override
	public void onSuccess(Object obj) {
		ActivityBackupListGoogleDrive activity = this.activity;
		FileList result = (FileList) obj;
		activity.getClass();

		// A null result or a null file list returns before the adapter is touched, so rows already
		// shown stay in place.
		if (result == null) {
			Util.showToast(activity, "Previous backup files not found", Toast.LENGTH_LONG);
			return;
		}
		List<File> files = result.getFiles();
		if (files == null) {
			Util.showToast(activity, "Previous backup files not found", Toast.LENGTH_LONG);
			return;
		}
		ArrayList<StatRecord> array = new ArrayList<StatRecord>();
		Iterator<File> iterator = files.iterator();
		while (iterator.hasNext()) {
			File file = (File) iterator.next();

			// Skips the Drive folder whose name equals the app_name string, so only the other
			// listed files become rows.
			if (file.getName().equals(activity.getString(R.string.app_name))
					&& file.getMimeType().equals("application/vnd.google-apps.folder"))
				continue;
			ResultStatRecord rec = new ResultStatRecord(file);
			// The file size is what is passed on here; when Drive returned none, -1 is passed
			// instead.
			Long creationTime = file.getSize();
			if (creationTime == null) {
				Util.parseBackupFileInfo(rec, file.getName(), -1L);
			} else {
				Util.parseBackupFileInfo(rec, file.getName(), creationTime);
			}
			array.add(rec);
		}
		// The adapter gets the list even when it is empty, which clears old rows, and only then is
		// the empty case reported.
		activity.adapter.setItems(array);
		if (array.size() == 0) {
			Util.showToast(activity, "Previous backup files not found", Toast.LENGTH_LONG);
		}
	}
}
