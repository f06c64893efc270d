/*
 * Base activity that connects to Google Drive. It first tries to build a Drive service from a
 * stored preference value, and if none results it launches Google sign-in asking for the
 * drive.file scope. The sign-in answer returns through onActivityResult with request code 1 and is
 * wrapped into a task, and a success goes to GDriveSignInListener. Subclasses supply
 * onDriveConnected for the stored-service path and onDriveDisconnected for a cancelled sign-in or
 * one that returns no data.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;

import app.auth.SignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Tasks;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public abstract class GDriveTestActivity extends ActivityBackupListBase {
	public static final int NO_RESULT = 0;
	/**
	 * Null until connectDrive runs, and still null after it when no service could be built from
	 * the stored value.
	 */
	protected DriveService driveClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected abstract void onDriveConnected();

	/** Told when the sign-in gave no account: Drive can't be reached. */
	protected abstract void onDriveDisconnected();

	protected void showToast(String msg) {
		// Posting to the UI thread lets this be called from any thread.
		runOnUiThread(new ToastRunnable(this, msg));
	}

	protected void connectDrive() {
		// The "b47" preference is read with a null default; a null service sends the user through
		// interactive sign-in instead.
		driveClient = Util.createDriveService(PreferenceStore.getString(this, "b47", null), this);
		if (driveClient == null) {
			GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
			builder.requestEmail();
			builder.requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"));
			GoogleSignInClient lgdClient = GoogleSignIn.getClient(this, builder.build());
			// Request code 1 is the case onActivityResult matches.
			startActivityForResult(lgdClient.getSignInIntent(), 1);
		} else {
			onDriveConnected();
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode) {
			case 1:
				if (resultCode == RESULT_OK && data != null) {
					Status gdstatus = (Status) data.getParcelableExtra("googleSignInStatus");
					GoogleSignInAccount ga = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
					SignInResult ssresult;
					// Without an account, the returned status is used, or RESULT_INTERNAL_ERROR if
					// there is none; with an account, the status is set to success.
					if (ga == null) {
						ssresult = new SignInResult(null, gdstatus == null ? Status.RESULT_INTERNAL_ERROR : gdstatus);
					} else {
						ssresult = new SignInResult(ga, Status.RESULT_SUCCESS);
					}
					// Success with an account becomes a completed task, and anything else becomes
					// a failed task holding an ApiException built from the status, so only a real
					// account reaches GDriveSignInListener.
					GoogleSignInAccount account = ssresult.getAccount();
					(ssresult.getStatus().isSuccess() && account != null ? Tasks.forResult(account)
							: Tasks.<GoogleSignInAccount>forException(ApiExceptionUtil.fromStatus(ssresult.getStatus())))
							.addOnSuccessListener(new GDriveSignInListener(this));
				} else {
					onDriveDisconnected();
				}
				break;
		}
		// Forwarded for every request code so the superclass still receives results.
		super.onActivityResult(reqCode, resultCode, data);
	}
}
