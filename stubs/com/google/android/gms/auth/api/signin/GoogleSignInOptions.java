// Stand-in for Google's sign-in service (not rebuilt here): called members only.
package com.google.android.gms.auth.api.signin;

import android.os.Bundle;

/** What a sign-in asks for, carried to the sign-in screen as extras. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    final Bundle request = new Bundle();

    public static final class Builder {

        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            options.request.putAll(base.request);
        }

        public Builder requestServerAuthCode(String serverClientId) {
            options.request.putString("serverAuthCode", serverClientId);
            return this;
        }

        /**
         * Stores the client ID under "idToken", whereas the real builder asks Google for an ID
         * token for that client.
         */
        public Builder requestIdToken(String serverClientId) {
            options.request.putString("idToken", serverClientId);
            return this;
        }

        public Builder requestEmail() {
            options.request.putBoolean("email", true);
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
