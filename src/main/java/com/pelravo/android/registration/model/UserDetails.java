/*
 * Holds a user's account data as a Gson-mapped object. It covers email, username, password, screen
 * name, token and session fields, purchase details (product id, package name, paid flag) and
 * platform. Three convenience constructors cover a full sign-up set, a username and password pair,
 * and an email alone, and each leaves every other field at 0 or null.
 */
package com.pelravo.android.registration.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserDetails {
    @SerializedName("email")
    private String email;
    @SerializedName("username")
    private String userName;
    @SerializedName("password")
    private String password;
    @SerializedName("screen_name")
    private String screenName;

    @SerializedName("jwtr")
    private String jwtRefreshToken;

    /**
     * Mapped from expiry_time as a long; no unit is enforced here.
     */
    @SerializedName("expiry_time")
    private long expTime;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("product_id")
    private String product_id;

    @SerializedName("package_name")
    private String package_name;

    /**
     * paid is an int rather than a boolean, so the JSON value must be numeric to deserialize.
     */
    @SerializedName("paid")
    private int paid;

    @SerializedName("platform")
    private String platform;



    /**
     * No-argument constructor for Gson and for callers that fill the fields through setters.
     */
    public UserDetails() {

    }

    public String getEmail() {
        return email;
    }

    public long getExpTime() {
        return expTime;
    }

    public String getJwtRefreshToken() {
        return jwtRefreshToken;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getPaid() {
        return paid;
    }

    public String getPassword() {
        return password;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpTime(long expTime) {
        this.expTime = expTime;
    }

    public void setJwtRefreshToken(String jwtRefreshToken) {
        this.jwtRefreshToken = jwtRefreshToken;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets the four sign-up fields; the token, session, purchase and platform fields stay unset.
     */
    public UserDetails(String userName, String password, String screenName, String email){
        this.userName = userName;
        this.password = password;
        this.screenName = screenName;
        this.email = email;
    }

    /**
     * Fills only the username and password, so email and screen name stay null.
     */
    public UserDetails(String userName, String password){
        this.userName = userName;
        this.password = password;
    }

    /**
     * Fills only the email; every other field stays at its default.
     */
    public UserDetails(String email) {
        this.email = email;
    }
}
