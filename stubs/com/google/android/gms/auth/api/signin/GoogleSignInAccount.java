// Stand-in for Google's sign-in service (not rebuilt here): called members only.
package com.google.android.gms.auth.api.signin;

import android.os.Bundle;

/** An account, as the sign-in screen's result extras give it. */
public class GoogleSignInAccount {

    private final Bundle extras;

    GoogleSignInAccount(Bundle extras) {
        this.extras = extras;
    }

    public String getId() {
        return extras.getString("id");
    }

    public String getDisplayName() {
        return extras.getString("displayName");
    }

    /**
     * Returns the extra exactly as given, not a token issued by Google.
     */
    public String getIdToken() {
        return extras.getString("idToken");
    }
}
