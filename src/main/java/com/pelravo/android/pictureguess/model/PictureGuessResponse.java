/*
 * Holds one server reply for the picture guess game as Gson reads it from JSON: session and user
 * ids, an auth value, the level, messages, and the questions to show. Each field is bound to a
 * short JSON key by @SerializedName, so the Java names can differ from the wire names. @Keep keeps
 * code shrinking from removing or renaming the class. The setters only overwrite fields and check
 * no value.
 */
package com.pelravo.android.pictureguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PictureGuessResponse {
    /**
     * The JSON key is "tid" while the Java name is timeId; ReportImage uses the same "tid" key for
     * its own field.
     */
    @SerializedName("tid")
    private long timeId;

    @SerializedName("msg")
    private String message;

    @SerializedName("auth")
    private String auth;

    @SerializedName("uid")
    private long uid;

    @SerializedName("report_msg")
    private String reportMessage;

    @SerializedName("lvl")
    private int level;

    /**
     * A reply without "lvl_exhausted" leaves this at false, because Gson keeps a field's default
     * value when its key is missing.
     */
    @SerializedName("lvl_exhausted")
    private boolean isLevelListExhausted;

    @SerializedName("ques_gen_time")
    private int questionGenerationTime;

    /**
     * Null when the reply has no "ques_set" key. Each element is a PictureQuestion, so its answer
     * fields come along too.
     */
    @SerializedName("ques_set")
    private List<PictureQuestion> questionSet;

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

    public List<PictureQuestion> getQuestionSet() {
        return questionSet;
    }

    public String getReportMessage() {
        return reportMessage;
    }

    public long getTimeId() {
        return timeId;
    }

    public long getUid() {
        return uid;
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

    public void setQuestionGenerationTime(int questionGenerationTime) {
        this.questionGenerationTime = questionGenerationTime;
    }

    public void setQuestionSet(List<PictureQuestion> questionSet) {
        this.questionSet = questionSet;
    }

    public void setReportMessage(String reportMessage) {
        this.reportMessage = reportMessage;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
