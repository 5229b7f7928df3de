/*
 * Bundles a store purchase with the account and session values that go with it, such as member id,
 * session id, email, jwt, receipt and platform. Gson maps each field to JSON by its annotated key.
 * The class also implements Serializable, so Java serialization can carry it, for instance in a
 * Bundle or Intent extra.
 */
package com.pelravo.android.purchase.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PurchaseDetails implements Serializable {

    /**
     * Keys for the store fields are camelCase, while member_id and session_id below use
     * snake_case; match each key exactly when changing the JSON.
     */
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("productId")
    private String productId;

    @SerializedName("purchaseTime")
    private long purchaseTime;

    @SerializedName("purchaseToken")
    private String purchaseToken;

    @SerializedName("signature")
    private String signature;

    @SerializedName("originalJson")
    private String originalJson;

    /**
     * Defaults to false, so an absent key reads as not renewing.
     */
    @SerializedName("autoRenewing")
    private boolean autoRenewing;

    @SerializedName("receipt")
    private String receipt;

    @SerializedName("platform")
    private String platform;

    @SerializedName("jwt")
    private String jwt;

    /**
     * Stays 0 when neither the JSON nor setMemberId supplies it, so a 0 cannot be told apart from
     * an unset id.
     */
    @SerializedName("member_id")
    private long memberId;

    @SerializedName("expirationTime")
    private long expirationTime;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("email")
    private String email;

    /**
     * Sets only the token, package name and product id; every other field stays null, false or 0
     * until set.
     */
    public PurchaseDetails(String purchaseToken, String packageName, String productId){
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.productId = productId;
    }

    /**
     * No-argument constructor for building the object step by step through setters, or for
     * deserializers that need one.
     */
    public PurchaseDetails(){}

    public String getEmail() {
        return email;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getJwt() {
        return jwt;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
