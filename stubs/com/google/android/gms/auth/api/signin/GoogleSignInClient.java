// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient. Its sign-in intent asks
// for an account to be picked (ACTION_PICK with GoogleSignIn.ACCOUNT_TYPE); whoever answers it, a
// user or a test, returns a data Intent with GoogleSignIn.EXTRA_EMAIL and GoogleSignIn.EXTRA_ID_TOKEN.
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
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(GoogleSignIn.ACCOUNT_TYPE);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }

    /**
     * Nothing is kept between sign-ins here, so there is no account to forget.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
