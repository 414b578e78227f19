// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount: the account chosen on
// the sign-in screen, as GoogleSignIn.getSignedInAccountFromIntent reads it from the result.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
