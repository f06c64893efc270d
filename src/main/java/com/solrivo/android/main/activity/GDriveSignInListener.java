package com.solrivo.android.main.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import tasks.SuccessListener;

public final class GDriveSignInListener implements SuccessListener, okhttp3.r_2.b_2 {

    public final Object target;

    public GDriveSignInListener(final okhttp3.r_2 target) {
        this.target = target;
    }

    public GDriveSignInListener(final GDriveTestActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onSuccess(final Object o) {
        final GDriveTestActivity gdriveTestActivity = (GDriveTestActivity) this.target;
        final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) o;
        PreferenceStore.putString(gdriveTestActivity, "b47", googleSignInAccount.o().name);
        gdriveTestActivity.driveClient = Util.createDriveService(googleSignInAccount.o().name, gdriveTestActivity);
        gdriveTestActivity.onDriveConnected();
    }
}
