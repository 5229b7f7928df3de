/*
 * Wraps the outcome of a login attempt: a success flag, a message, the server's registration
 * response and whether it came from a login event. All four are set once in the constructor and
 * afterwards only read.
 */
package com.pelravo.android.registration.model;

import com.google.gson.annotations.SerializedName;

public class LoginResult {
    @SerializedName("registrationResponse")
    private RegistrationResponse registrationResponse;
    @SerializedName("message")
    private String message;
    @SerializedName("isLogInEvent")
    private boolean logInEvent;
    /**
     * The JSON key is spelled isSuccessfull, so a payload must use that exact spelling to fill
     * this flag.
     */
    @SerializedName("isSuccessfull")
    private boolean successful;

    public LoginResult(boolean isSuccessful, String message, RegistrationResponse registrationResponse, boolean isLogInEvent) {
        this.successful = isSuccessful;
        this.message = message;
        this.registrationResponse = registrationResponse;
        this.logInEvent = isLogInEvent;
    }

    public String getMessage() {
        return message;
    }

    public RegistrationResponse getRegistrationResponse() {
        return registrationResponse;
    }

    public boolean isLogInEvent() {
        return logInEvent;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
