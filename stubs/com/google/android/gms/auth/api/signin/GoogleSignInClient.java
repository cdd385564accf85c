// Stand-in for Google's sign-in service (not rebuilt here): called members only.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtras(options.request);
    }

    /**
     * Only clears the static account at once; the real call is asynchronous.
     */
    public Task<Void> signOut() {
        GoogleSignIn.lastSignedIn = null;
        return Tasks.forResult(null);
    }
}
