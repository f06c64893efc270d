// Stand-in for Google Sign-In (play-services-auth, not served by the registry):
// com.google.android.gms.auth.api.signin.internal.SignInHubActivity, the sign-in screen that
// GoogleSignInClient.getSignInIntent starts. It shows nothing and finishes at once: RESULT_OK
// with the account chosen by GoogleSignIn.signInForTest (extras googleSignInAccount,
// googleSignInStatus, as the real screen returns them), RESULT_CANCELED when none was chosen.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("googleSignInAccount", account);
            data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
