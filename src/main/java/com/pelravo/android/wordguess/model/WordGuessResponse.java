/*
 * Gson fills this model from a JSON reply by matching each field's @SerializedName key, and @Keep
 * stops the Android shrinker from stripping or renaming the class. The getters and setters only
 * read and write those fields. Keys absent from the JSON leave Java defaults, such as null for the
 * list and false for the exhausted flag.
 */
package com.pelravo.android.wordguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class WordGuessResponse {

    @SerializedName("auth")
    private String auth;
    /**
     * One field backs four accessors: getQuestionGenerationTime and getWordGenrationTime both read
     * it, and setWordGenerationTime and setWordGenrationTime both write it.
     */
    @SerializedName("ques_gen_time")
    private int questionGenerationTime;

    @SerializedName("uid")
    private long uid;
    /**
     * Read from the JSON key "tid" and exposed as getTimeId and setTimeId.
     */
    @SerializedName("tid")
    private long timeId;

    @SerializedName("lvl")
    private int level;

    @SerializedName("msg")
    private String message;

    /**
     * Each element is a WordQuestion parsed from the "ques_set" array. The getter returns the
     * stored list itself, not a copy.
     */
    @SerializedName("ques_set")
    private List<WordQuestion> wordDataSetList;

    @SerializedName("lvl_exhausted")
    private boolean isLevelListExhausted;

    public String getAuth() {
        return auth;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public int getQuestionGenerationTime() {
        return questionGenerationTime;
    }


    public long getTimeId() {
        return timeId;
    }

    public long getUid() {
        return uid;
    }

    public List<WordQuestion> getWordDataSetList() {
        return wordDataSetList;
    }

    public int getWordGenrationTime() {
        return questionGenerationTime;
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

    public void setMessage(String message) {
        this.message = message;
    }


    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWordDataSetList(List<WordQuestion> wordDataSetList) {
        this.wordDataSetList = wordDataSetList;
    }

    public void setWordGenerationTime(int questionGenerationTime) {
        this.questionGenerationTime = questionGenerationTime;
    }
    public void setWordGenrationTime(int questionGenerationTime) {
        this.questionGenerationTime = questionGenerationTime;
    }
}
