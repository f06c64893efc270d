// Stand-in for Google Sign-In (play-services-auth, not served by the registry; the real one
// signs in with a Google account of the device through Play services):
// com.google.android.gms.auth.api.signin.GoogleSignIn. It signs nobody in by itself: the
// sign-in screen (internal.SignInHubActivity) hands back an account only after a test or run
// has chosen one with signInForTest(email); otherwise the screen is cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {

    private static volatile GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account the sign-in screen hands back, null when none was chosen. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** Chooses the Google account (its e-mail) that signing in gives; null signs out. */
    public static void signInForTest(String email) {
        account = email == null ? null : new GoogleSignInAccount(email);
    }
}
