/*
 * Builds the Google Sign-In client used by the login screen. buildSignInOptions starts from the
 * default sign-in options and asks for the user's email and for an ID token issued for the server
 * client id read from resources. getGoogleSignInClient wraps those options in a client, and
 * getLastSignedInAccount passes through to the cached-account lookup.
 */
package com.pelravo.android.registration;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.pelravo.dictionary.konkani.english.R;

/**
 * Static helpers for creating the GoogleSignInClient and its options.
 */
public class GoogleSignInHelper {
    public static GoogleSignInClient getGoogleSignInClient(Context context) {
        return GoogleSignIn.getClient(context, buildSignInOptions(context));
    }

    public static GoogleSignInOptions buildSignInOptions(Context context) {
        // Default sign-in options configured with the server client id.
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestEmail();

        return optionsBuilder.build();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }
}
