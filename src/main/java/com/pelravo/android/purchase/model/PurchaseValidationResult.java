/*
 * Holds the result of checking a purchase: a renewal flag, expiry and auto-resume times, a
 * developer payload, the purchase type, the payment state, and a success flag with a message, each
 * mapped by Gson to the key in its annotation. No constructor is declared, so a new instance
 * starts with false, 0 and null everywhere until it is parsed or set.
 */
package com.pelravo.android.purchase.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PurchaseValidationResult {

    @SerializedName("autoRenewing")
    private boolean autoRenewing;

    /**
     * Both millisecond fields stay 0 when their keys are absent, so a 0 reads the same as a
     * missing value.
     */
    @SerializedName("autoResumeTimeMillis")
    private long autoResumeTimeMillis;

    @SerializedName("developerPayload")
    private String developerPayload;

    @SerializedName("expiryTimeMillis")
    private long expiryTimeMillis;

    /**
     * Read as an int code; this class does not interpret it.
     */
    @SerializedName("purchaseType")
    private int purchaseType;

    @SerializedName("paymentState")
    private int paymentState;

    /**
     * A real boolean here, unlike the String success in PurchaseResponse, and read through
     * getSuccess rather than an is-prefixed getter.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    public long getAutoResumeTimeMillis() {
        return autoResumeTimeMillis;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public String getMessage() {
        return message;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public int getPurchaseType() {
        return purchaseType;
    }

    public boolean getSuccess() {
        return success;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setAutoResumeTimeMillis(long autoResumeTimeMillis) {
        this.autoResumeTimeMillis = autoResumeTimeMillis;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setExpiryTimeMillis(long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
