/*
 * Mutable holder that Gson fills from JSON. It carries the user id and auth string, the user's
 * level and level score, and whether that level's list is used up. It also holds the question
 * generation time, a word level, the list of AntSynQuestion items, a message and a time id. Every
 * field has a getter and a setter, so callers can change values after decoding.
 */
package com.pelravo.android.antonyms.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class AntonymsResponse implements Serializable {

    /**
     * When a key is absent, numbers stay 0, the flag false and objects null, because the implicit
     * no-argument constructor leaves them unset.
     */
    @SerializedName("uid")
    private long uid;

    @SerializedName("auth")
    private String auth;

    @SerializedName("lvl")
    private int level;

    @SerializedName("levelScore")
    private int levelScore;

    /**
     * The JSON key is lvl_exhausted, while the getter is isLevelListExhausted.
     */
    @SerializedName("lvl_exhausted")
    private boolean isLevelListExhausted;

    @SerializedName("ques_gen_time")
    private int questionGenerationTime;

    /**
     * Separate from level: w_lvl is the same key AntSynSendResult uses for each word's level.
     */
    @SerializedName("w_lvl")
    private int wordLevel;

    @SerializedName("ques_set")
    private List<AntSynQuestion> questionSet;

    @SerializedName("msg")
    private String message;

    /**
     * tid is a long, the same type as the timeId that AntSynQuestionSet passes on.
     */
    @SerializedName("tid")
    private long timeId;

    public String getAuth() {
        return auth;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public String getMessage() {
        return message;
    }

    public int getQuestionGenerationTime() {
        return questionGenerationTime;
    }

    public List<AntSynQuestion> getQuestionSet() {
        return questionSet;
    }

    public long getTimeId() {
        return timeId;
    }

    public long getUid() {
        return uid;
    }

    public int getWordLevel() {
        return wordLevel;
    }

    public boolean isLevelListExhausted() {
        return isLevelListExhausted;
    }


    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelListExhausted(boolean levelListExhausted) {
        isLevelListExhausted = levelListExhausted;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuestionGenerationTime(int questionGenerationTime) {
        this.questionGenerationTime = questionGenerationTime;
    }

    /**
     * Keeps the given list itself, so the caller and this object share it.
     */
    public void setQuestionSet(List<AntSynQuestion> questionSet) {
        this.questionSet = questionSet;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWordLevel(int wordLevel) {
        this.wordLevel = wordLevel;
    }
}
