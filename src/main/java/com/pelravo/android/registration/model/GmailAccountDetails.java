/*
 * Carries the fields of a Google sign-in exchange, which Gson maps to the JSON keys
 * authorizationCode, idToken, lc, platform and provider, with a getter and setter for each.
 */
package com.pelravo.android.registration.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GmailAccountDetails {
    @SerializedName("authorizationCode")
    String authorizationCode;

    @SerializedName("idToken")
    private String idToken;

    @SerializedName("lc")
    String lc;

    @SerializedName("platform")
    String platform;

    @SerializedName("provider")
    String provider;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getLc() {
        return lc;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProvider() {
        return provider;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
