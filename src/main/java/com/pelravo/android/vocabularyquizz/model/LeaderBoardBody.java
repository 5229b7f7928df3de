/*
 * Wraps a LeaderBoard together with a NearUser entry, a message, a numeric status and a time
 * value. Every field is plain storage with a matching getter and setter and no checks.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LeaderBoardBody implements Serializable {
    private LeaderBoard lb;
    private String message;
    private NearUser nearUser;
    private int status;
    private int time;

    public LeaderBoard getLb() {
        return lb;
    }

    public String getMessage() {
        return message;
    }

    public NearUser getNearUser() {
        return nearUser;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public void setLb(LeaderBoard lb) {
        this.lb = lb;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNearUser(NearUser nearUser) {
        this.nearUser = nearUser;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
