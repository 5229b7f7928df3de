/*
 * Holds the outcome of an activation step as a Gson-mapped object. It carries the server's
 * registration response, a message and whether the activation was a member activation, and each
 * value is exposed through a getter only.
 */
package com.pelravo.android.registration.model;

import com.google.gson.annotations.SerializedName;

public class ActivationResult {
    @SerializedName("isMemberActivation")
    private boolean memberActivation;

    @SerializedName("registrationResponse")
    private RegistrationResponse registrationResponse;

    @SerializedName("message")
    private String message;

    /**
     * Stores the message, the response and the member flag. There are no setters, so these values
     * cannot change after construction.
     */
    public ActivationResult(boolean successFul, String message, RegistrationResponse registrationResponse, boolean memberActivation) {
        this.message = message;
        this.registrationResponse = registrationResponse;
        this.memberActivation = memberActivation;
    }

    public String getMessage() {
        return message;
    }

    public RegistrationResponse getRegistrationResponse() {
        return registrationResponse;
    }

    public boolean isMemberActivation() {
        return memberActivation;
    }
}
