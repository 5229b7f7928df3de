/*
 * Sends account requests (activation, password reset, login, registration and Gmail sign-up)
 * through the online service without blocking, and reports each outcome by posting an event on the
 * injected bus instead of returning it. Activation and password reset post ActivationResult, while
 * login, registration and Gmail sign-up post LoginResult. A boolean flag on each result tells
 * subscribers of one event type which request produced it. The flag is true for activation, login
 * and Gmail, and false for password reset and registration. Results built from error bodies or
 * network failures never carry a server response.
 */
package com.pelravo.android.registration;

import android.content.Context;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.registration.model.ActivationResult;
import com.pelravo.android.registration.model.GmailAccountDetails;
import com.pelravo.android.registration.model.LoginResult;
import com.pelravo.android.registration.model.RegistrationResponse;
import com.pelravo.android.registration.model.UserDetails;
import com.pelravo.android.util.NetworkState;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationController {
    /**
     * Every outcome leaves this class only through this bus. Callers learn results by subscribing
     * to ActivationResult or LoginResult, since the public request methods return nothing.
     */
    private final EventBus eventBus;
    private final OnlineService onlineService;

    public RegistrationController(EventBus eventBus, OnlineService onlineService) {
        this.eventBus = eventBus;
        this.onlineService = onlineService;
    }

    /**
     * Wraps the outcome in an ActivationResult and posts it. The response is null whenever the
     * outcome did not come from the body of a 200 reply.
     */
    private void postActivationResult(boolean isSuccessful, String message, RegistrationResponse response, boolean isLogInEvent) {
        ActivationResult activationResult = new ActivationResult(isSuccessful, message, response,isLogInEvent);
        eventBus.post(activationResult);
    }

    /**
     * Works like postActivationResult but posts a LoginResult, which reaches the subscribers to
     * login and registration outcomes instead.
     */
    private void postRegistrationResult(boolean isSuccessful, String message, RegistrationResponse response, boolean isLogInEvent) {

        LoginResult registrationResult = new LoginResult(isSuccessful, message, response, isLogInEvent);
        eventBus.post(registrationResult);
    }

    /**
     * Delegates with the flag set to false, which is the value the password-reset error path
     * needs.
     */
    private ActivationResult parseActivationError(Response<RegistrationResponse> response, String defaultMessage) {
        return parseActivationError(response, defaultMessage, false);
    }

    /**
     * Reads the error body as JSON and takes its success and message fields. For example, a body
     * of {"success":false,"message":"Taken"} yields a result of false with the message Taken. Any
     * exception, such as a missing body, text that is not JSON or an absent key, falls back to
     * false with the default message.
     */
    private ActivationResult parseActivationError(Response<RegistrationResponse> response, String defaultMessage, boolean isLogInEvent) {
        ActivationResult activationResult;
        try {
            // A response body can be read only once, so this parse must be the only reader of the
            // error body.
            JSONObject errorJsonObject = new JSONObject(response.errorBody().string());
            activationResult = new ActivationResult(errorJsonObject.getBoolean("success"),
                    errorJsonObject.getString("message"), null, isLogInEvent);
        } catch (Exception e) {
            e.printStackTrace();
            activationResult = new ActivationResult(false, defaultMessage, null, isLogInEvent);
        }
        return activationResult;
    }

    /**
     * Mirrors parseActivationError for LoginResult, but here the flag comes before the default
     * message, the reverse of the three-argument activation overload.
     */
    private LoginResult parseRegistrationError(Response<RegistrationResponse> response, boolean isLogInRequest, String defaultMessage) {
        LoginResult registrationResult;
        try {
            JSONObject errorJsonObject = new JSONObject(response.errorBody().string());
            registrationResult = new LoginResult(errorJsonObject.getBoolean("success"),
                    errorJsonObject.getString("message"), null, isLogInRequest);
        } catch (Exception e) {
            e.printStackTrace();
            registrationResult = new LoginResult(false, defaultMessage, null, isLogInRequest);
        }
        return registrationResult;
    }

    /**
     * Enqueues the activation call and returns at once. The callback later posts an
     * ActivationResult flagged true on every path, and uses the context only to look up the
     * fallback message.
     */
    public void activate(UserDetails userDetails, Context context) {
        Call<RegistrationResponse> responseCall = onlineService.activateMember(userDetails);
        responseCall.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                postActivationResult(false, context.getString(R.string.something_went_wrong), null, true);
            }

            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                // Only an exact 200 counts as a reply whose body is read. Any other status, 201
                // included, goes through the error-body parser.
                if (response.code() == 200) {
                    RegistrationResponse registrationResponse = response.body();
                    postActivationResult(registrationResponse.isSuccess(), registrationResponse.getMessage(), registrationResponse, true);
                } else {
                    // Error results carry true as the activation flag, like the true used for
                    // network failure above.
                    eventBus.post(parseActivationError(response, context.getString(R.string.something_went_wrong), true));
                }
            }
        });

    }

    /**
     * Works like activate, but every result carries false, including the error path through the
     * two-argument parser. This lets subscribers tell a reset reply from an activation reply.
     */
    public void requestPasswordReset(UserDetails userDetails, Context context) {
        Call<RegistrationResponse> responseCall = onlineService.forgotPassword(userDetails);
        responseCall.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                postActivationResult(false, context.getString(R.string.something_went_wrong), null, false);
            }

            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                if (response.code() == 200) {
                    RegistrationResponse registrationResponse = response.body();
                    postActivationResult(registrationResponse.isSuccess(), registrationResponse.getMessage(), registrationResponse, false);
                } else {
                    eventBus.post(parseActivationError(response, context.getString(R.string.something_went_wrong)));
                }
            }
        });

    }

    /**
     * The registration screen checks this before sending, so an offline device gets a message
     * instead of an enqueued call.
     */
    public boolean isOnline() {
        return NetworkState.isConnected();
    }

    public void logIn(UserDetails userDetails, Context context) {
        // These setters change the caller's UserDetails object, so every login request carries
        // this package name and platform, and the caller sees the new values afterwards.
        userDetails.setPackage_name("com.pelravo.dictionary.konkani.english");
        userDetails.setPlatform("android");

        Call<RegistrationResponse> responseCall = onlineService.logInUser(userDetails);
        responseCall.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                postRegistrationResult(false, context.getString(R.string.something_went_wrong), null, true);
            }

            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                if (response.code() == 200) {
                    RegistrationResponse registrationResponse = response.body();
                    postRegistrationResult(registrationResponse.isSuccess(), registrationResponse.getMessage(), registrationResponse, true);
                } else {
                    eventBus.post(parseRegistrationError(response, true, context.getString(R.string.something_went_wrong)));
                }
            }
        });
    }

    /**
     * Posts a LoginResult flagged false on every path, which is the flag the registration screen
     * acts on. A network failure also prints its stack trace.
     */
    public void register(UserDetails userDetails, Context context) {
        Call<RegistrationResponse> responseCall = onlineService.registerUser(userDetails);
        responseCall.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                postRegistrationResult(false, context.getString(R.string.something_went_wrong), null, false);
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                if (response.code() == 200) {
                    RegistrationResponse registrationResponse = response.body();
                    postRegistrationResult(registrationResponse.isSuccess(), registrationResponse.getMessage(), registrationResponse, false);
                } else {

                    eventBus.post(parseRegistrationError(response, false, context.getString(R.string.something_went_wrong)));
                }
            }
        });

    }

    /**
     * Posts a LoginResult flagged true on every path, the same flag as a password login, so a
     * subscriber that acts only on false results ignores these.
     */
    public void registerWithGmail(Context context, GmailAccountDetails gmailAccountDetails) {

        Call<RegistrationResponse> userResponseCall = onlineService.sendGmailDetails(gmailAccountDetails);
        userResponseCall.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                postRegistrationResult(false, context.getString(R.string.something_went_wrong), null, true);
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                if (response.code() == 200) {
                    RegistrationResponse registrationResponse = response.body();
                    postRegistrationResult(registrationResponse.isSuccess(), registrationResponse.getMessage(), registrationResponse, true);
                } else {

                    eventBus.post(parseRegistrationError(response, true, context.getString(R.string.something_went_wrong)));
                }

            }


        });
    }
}
