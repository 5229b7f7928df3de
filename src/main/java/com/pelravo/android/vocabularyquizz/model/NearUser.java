/*
 * Serializable leaderboard row with rank, score, screen name, uid and an isUser flag; the numeric
 * fields are long and default to 0.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NearUser implements Serializable {
    private long rank;
    private long score;
    private String screenName;
    private long uid;
    private boolean isUser;

    public long getRank() {
        return rank;
    }

    public long getScore() {
        return score;
    }

    public String getScreenName() {
        return screenName;
    }

    public long getUid() {
        return uid;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The setter is named setUser but writes isUser, pairing with the getter isUser().
     */
    public void setUser(boolean user) {
        isUser = user;
    }
}
