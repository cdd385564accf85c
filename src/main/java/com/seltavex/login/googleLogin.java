/*
 * Runs Google Sign-In for an Android activity that hosts Unity. GoogleSignIn builds a client that
 * asks for an ID token, a server auth code and the email for the given server client ID, then
 * opens the sign-in screen under a request code. The host activity must pass its activity results
 * to onActivityResult, which picks out that code and hands the finished task to
 * handleSignInResult. On success the ID token goes to the Unity object "SDK" through its
 * "Onmessage" method; on failure toasts show the status code. GoogleSignOut reuses the client
 * stored by GoogleSignIn, so sign-in must run first.
 */
package com.seltavex.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class googleLogin {

    /**
     * Activity that owns the flow; it is the context for the client and the toasts, and it
     * launches the sign-in screen.
     */
    private Activity self;
    /**
     * Request code attached to the sign-in launch; onActivityResult ignores results that carry any
     * other code.
     */
    private int RC_SIGN_IN = 9001;

    /**
     * Set only in GoogleSignIn and read by GoogleSignOut.
     */
    private GoogleSignInClient mGoogleSignInClient;

    public googleLogin(Activity unityPlayerActivity) {
        self = unityPlayerActivity;
    }

    public void GoogleSignIn(String serverClientId) {
        // Build a GoogleSignInOptions object to request the set of data
        Log.d("SDK", "google sign in init");
        Log.d("SDK", "serverClientId------" + serverClientId);

        // The same server client ID serves both the auth code request and the ID token request.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(serverClientId)//Web Client ID
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(self, signInOptions);

        GoogleSignIn.getLastSignedInAccount(self);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result does not come back here; it arrives later through the activity's
        // onActivityResult.
        self.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests the activity started pass through untouched.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // A failed sign-in is rethrown here as ApiException, which sends control straight to
            // the catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Toast.makeText(self, "Login Success", Toast.LENGTH_LONG).show();
            // The display name and account ID joined by a pipe, for example name X and ID 42 give
            // "X|42"; it is only logged below.
            String ReturnMessage = "";
            if (account != null) {
                // tokens and auth codes are kept out of the log
                ReturnMessage = account.getDisplayName() + "|" +
                        account.getId();
            }
            //unity回调
            UnityPlayer.UnitySendMessage("SDK", "Onmessage", account.getIdToken());
            Log.d("ContentValues", ReturnMessage);
        } catch (ApiException e) {

            Log.w("ContentValues", e);
            e.printStackTrace();
            Toast.makeText(self, "Login Fail", Toast.LENGTH_LONG).show();
            // A second toast shows the numeric status code, turned into text by appending an empty
            // string.
            Toast.makeText(self, e.getStatusCode() + "", Toast.LENGTH_LONG).show();
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
        }
    }

    public void GoogleSignOut() { //登出
        // The completion listener is empty, so Unity is not told how sign-out ended.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(self, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }
}
