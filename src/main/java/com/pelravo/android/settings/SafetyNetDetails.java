/*
 * Value object pairing a token with a language code, with getters and setters; @Keep holds it
 * through code shrinking so Gson can still find it.
 */
package com.pelravo.android.settings;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SafetyNetDetails {

    @SerializedName("token")
    private String token;
    /**
     * Gson reads and writes languageCode under the short JSON key l, not under the field name.
     */
    @SerializedName("l")
    private String languageCode;

    public SafetyNetDetails(String token, String languageCode) {
        this.token = token;
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getToken() {
        return token;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
