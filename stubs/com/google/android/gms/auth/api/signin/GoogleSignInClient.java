// Stand-in for Google Sign-In (play-services-auth, not served by the registry):
// com.google.android.gms.auth.api.signin.GoogleSignInClient, which starts the sign-in screen.
// See GoogleSignIn for who gets signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    /** The intent of the sign-in screen; its result holds the account (extras googleSignInAccount, googleSignInStatus). */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }
}
