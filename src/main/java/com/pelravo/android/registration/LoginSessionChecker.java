/*
 * Revalidates a stored login when the main activity calls checkLoginSession. If preferences say
 * the user is logged in and a refresh token is stored, it registers on the EventBus and asks the
 * controller to log in with that token, the session id and the subscription state. The answer
 * comes back as a LoginResult in onUserLogin. A missing token instead prompts the user to log in
 * again, unless the never-login flag is set. Success rewrites the stored profile and session
 * fields; failure shows the same login prompt.
 */
package com.pelravo.android.registration;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelravo.android.MainActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.registration.model.LoginResult;
import com.pelravo.android.registration.model.RegistrationResponse;
import com.pelravo.android.registration.model.UserDetails;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles validating a logged in user's details. If found invalid, the user is requested to log in again.
 */
public class LoginSessionChecker {

    private final MainActivity activity;

    private final PrefsManager preferences;

    @Inject
    RegistrationController presenter;


    /**
     * Injection runs in the constructor, so presenter is set before checkLoginSession can be
     * called.
     */
    public LoginSessionChecker(MainActivity activity) {
        this.activity = activity;
        PelravoApplication application = (PelravoApplication) activity.getApplicationContext();
        application.getRegistrationComponent().injectLoginSession(this);
        this.preferences = PrefsManager.getInstance(activity);
    }

    /**
     * The registration screen is started from the application context, which has no task of its
     * own, so FLAG_ACTIVITY_NEW_TASK is required.
     */
    private void onLoginConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(), RegistrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplication().startActivity(intent);
    }

    /**
     * The title and button texts are literal strings; only the message comes from resources.
     */
    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertStyle);
        builder.setTitle("Login");
        builder.setMessage(R.string.login_again);
        builder.setPositiveButton("Login", (dialog, which) -> onLoginConfirmed(dialog, which));
        builder.setNegativeButton("Later", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void checkLoginSession() {
        if (preferences.isLoggedIn()) {
            if (preferences.getJwtRefresh() == null) {
                if (!preferences.isNeverLogin()) {
                    showLoginDialog();
                }
            } else {
                // Registered only for this one request; onUserLogin unregisters when the first
                // LoginResult arrives.
                EventBus.getDefault().register(this);
                UserDetails userDetails = new UserDetails();
                userDetails.setJwtRefreshToken(preferences.getJwtRefresh());
                userDetails.setSessionId(preferences.getSessionId());
                userDetails.setPaid(preferences.isPremiumUser() ? 1 : 0);
                userDetails.setExpTime(preferences.getSubscriptionExpirationTime(preferences.getPurchaseProductId()));
                presenter.logIn(userDetails, activity);
            }
        }
    }

    @Subscribe
    public void onUserLogin(LoginResult loginResult) {
        // Unregisters before anything else, so only the first LoginResult posted after the request
        // is handled here, whichever flow posted it.
        EventBus.getDefault().unregister(this);
        String message = "user details received: " + loginResult.getMessage();
        if (loginResult.isSuccessful()) {
            RegistrationResponse registrationResponse = loginResult.getRegistrationResponse();
            preferences.setUserName(registrationResponse.getScreenName());
            preferences.setUserEmail(registrationResponse.getUserName());
            preferences.setLoggedIn(true);
            preferences.setJwt(registrationResponse.getJwt());
            preferences.setGid(registrationResponse.getGid());
            preferences.setMemberId(registrationResponse.getMemberId());
            preferences.setSessionId(registrationResponse.getSessionId());
            preferences.setJwtExpiration(registrationResponse.getJwtExpiration());
        } else {
            // A failed refresh asks the user to log in again, if the activity is still showing.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                showLoginDialog();
            }
        }
    }
}
