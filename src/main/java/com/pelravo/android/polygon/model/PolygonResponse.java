/*
 * Wraps a puzzle reply: the nested question under ques, plus the auth, uid and ques_gen_time
 * values kept beside it.
 */
package com.pelravo.android.polygon.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PolygonResponse {

    @SerializedName("auth")
    private String auth;

    /**
     * Null when the JSON has no ques key, since Gson leaves absent fields at their defaults.
     */
    @SerializedName("ques")
    private PolygonQuestion polygonQuestion;

    @SerializedName("ques_gen_time")
    private int questionGenerationTime;

    /**
     * Read as an int here, while PolygonResult holds uid as a long, so copying it across widens
     * without loss.
     */
    @SerializedName("uid")
    private int uid;

    public String getAuth() {
        return auth;
    }

    public PolygonQuestion getPolygonQuestion() {
        return polygonQuestion;
    }

    public int getQuestionGenerationTime() {
        return questionGenerationTime;
    }

    public int getUid() {
        return uid;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setPolygonQuestion(PolygonQuestion polygonQuestion) {
        this.polygonQuestion = polygonQuestion;
    }

    public void setQuestionGenerationTime(int questionGenerationTime) {
        this.questionGenerationTime = questionGenerationTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
