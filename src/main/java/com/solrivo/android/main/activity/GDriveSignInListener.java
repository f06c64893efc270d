/*
 * Handles a successful Google sign-in for GDriveTestActivity. It stores the account name in
 * preferences under key b47, builds a Drive client for that account into the activity's
 * driveClient field, and then calls onDriveConnected.
 */
package com.solrivo.android.main.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public final class GDriveSignInListener implements OnSuccessListener {

    public final Object target;

    public GDriveSignInListener(final GDriveTestActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onSuccess(final Object o) {
        final GDriveTestActivity gdriveTestActivity = (GDriveTestActivity) this.target;
        final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) o;
        PreferenceStore.putString(gdriveTestActivity, "b47", googleSignInAccount.getAccount().name);
        gdriveTestActivity.driveClient = Util.createDriveService(googleSignInAccount.getAccount().name, gdriveTestActivity);
        // driveClient is assigned before onDriveConnected runs, so that callback can already use
        // it.
        gdriveTestActivity.onDriveConnected();
    }
}
