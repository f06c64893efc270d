package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class SignInResult implements Result {

    @Nullable
    private GoogleSignInAccount account;

    private Status status;

    public SignInResult(@Nullable GoogleSignInAccount account, @RecentlyNonNull Status status) {
        this.account = account;
        this.status = status;
    }

    @RecentlyNullable
    public GoogleSignInAccount getAccount() {
        return this.account;
    }

    @Override
    @NonNull
    public Status getStatus() {
        return this.status;
    }
}
