/*
 * Models the server's reply to registration or login as a Gson-mapped bean. It holds account
 * identity (username, screen name, member id), the outcome (success, message), session and token
 * data (session id, jwt, jwtr, exp) and several integer flags. Gson can fill it through the
 * no-argument constructor, or code can build it with the eight-argument constructor; every field
 * also has a getter and a setter.
 */
package com.pelravo.android.registration.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RegistrationResponse {

    @SerializedName("associated_member")
    private int associated_member;

    @SerializedName("prior_match")
    private int prior_match;

    @SerializedName("prior_member")
    private int prior_member;

    /**
     * The JSON key rt is read as an int, and the getter returns that raw number, so any nonzero
     * test is left to callers.
     */
    @SerializedName("rt")
    private int refreshTokenExists;

    @SerializedName("screen_name")
    private String screenName;

    /**
     * Mapped from the key expiry, which is separate from jwtExpiration, which comes from exp.
     */
    @SerializedName("expiry")
    private long subscription_expiry;

    @SerializedName("username")
    private String userName;


    /**
     * Held as a long, so member ids beyond the int range still deserialize.
     */
    @SerializedName("member_id")
    private long memberId;

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    @SerializedName("gid")
    private int gid;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("jwt")
    private String jwt;

    @SerializedName("jwtr")
    private String jwtRefreshToken;

    /**
     * Stored as a long exactly as received from exp; no unit conversion happens here.
     */
    @SerializedName("exp")
    private long jwtExpiration;

    /**
     * Gson can use this no-argument constructor, and any field whose key is absent from the JSON
     * stays at 0, false or null.
     */
    public RegistrationResponse() {

    }

    public int getAssociated_member() {
        return associated_member;
    }

    public int getGid() {
        return gid;
    }

    public String getJwt() {
        return jwt;
    }

    public long getJwtExpiration() {
        return jwtExpiration;
    }

    public String getJwtRefreshToken() {
        return jwtRefreshToken;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMessage() {
        return message;
    }

    public int getPrior_match() {
        return prior_match;
    }

    public int getPrior_member() {
        return prior_member;
    }

    public int getRefreshTokenExists() {
        return refreshTokenExists;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSubscription_expiry() {
        return subscription_expiry;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAssociated_member(int associated_member) {
        this.associated_member = associated_member;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setJwtExpiration(long jwtExpiration) {
        this.jwtExpiration = jwtExpiration;
    }

    public void setJwtRefreshToken(String jwtRefreshToken) {
        this.jwtRefreshToken = jwtRefreshToken;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrior_match(int prior_match) {
        this.prior_match = prior_match;
    }

    public void setPrior_member(int prior_member) {
        this.prior_member = prior_member;
    }

    public void setRefreshTokenExists(int refreshTokenExists) {
        this.refreshTokenExists = refreshTokenExists;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubscription_expiry(long subscription_expiry) {
        this.subscription_expiry = subscription_expiry;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a response in code from eight values. The fields associated_member, prior_match,
     * prior_member, refreshTokenExists, subscription_expiry, jwtRefreshToken and jwtExpiration
     * stay at 0 or null.
     */
    public RegistrationResponse(String userName, String screenName, long memberId,
                                String message,
                                boolean success,
                                String sessionId,
                                String jwt, int gid){
        this.userName = userName;
        this.screenName = screenName;
        this.memberId = memberId;
        this.message = message;
        this.success = success;
        this.sessionId = sessionId;
        this.jwt = jwt;
        this.gid = gid;
    }
}
