/*
 * Pairs an optional Google sign-in account with the Status of the attempt, so callers can read
 * both through the Play services Result interface.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class SignInResult implements Result {

    @Nullable
    private GoogleSignInAccount account;

    private Status status;

    /**
     * Both values are stored as given and never replaced, because the class has no setters.
     */
    public SignInResult(@Nullable GoogleSignInAccount account, @NonNull Status status) {
        this.account = account;
        this.status = status;
    }

    @Nullable
    public GoogleSignInAccount getAccount() {
        return this.account;
    }

    @Override
    @NonNull
    public Status getStatus() {
        return this.status;
    }
}
