// Stand-in for Google's sign-in service (not rebuilt here): called members only.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Cancelled: the status code of a result that gives none. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /** The last signed-in account, until signOut. */
    static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Ignores the context and returns the static field, unlike the real service, which reads the
     * account saved for the app.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    /** An account when the result carries the extra "id", else a failure with extra "statusCode". */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra("id")) {
            int statusCode = data == null ? SIGN_IN_CANCELLED : data.getIntExtra("statusCode", SIGN_IN_CANCELLED);
            return Tasks.forException(new ApiException(new Status(statusCode)));
        }
        lastSignedIn = new GoogleSignInAccount(data.getExtras());
        return Tasks.forResult(lastSignedIn);
    }
}
