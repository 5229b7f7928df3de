/*
 * Gathers what is sent back after a level: the answers, the level score, the letters, the
 * question's generation time, a timestamp and the uid, serialized by Gson under the annotated
 * keys.
 */
package com.pelravo.android.polygon.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PolygonResult {

    @SerializedName("ques_gen_time")
    private int questionGenerationTime;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("score")
    private int levelScore;

    @SerializedName("uid")
    private long uid;

    /**
     * Reuses PolygonAnswer, so each entry is written with the word, points and time_taken keys.
     */
    @SerializedName("answers")
    private List<PolygonAnswer> answers;

    /**
     * A single string, whereas PolygonQuestion reads the same polygon_chars key as a list, so a
     * caller filling this from a question has to join the letters itself.
     */
    @SerializedName("polygon_chars")
    private String polygonChars;

    public List<PolygonAnswer> getAnswers() {
        return answers;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public String getPolygonChars() {
        return polygonChars;
    }

    public int getQuestionGenerationTime() {
        return questionGenerationTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUid() {
        return uid;
    }

    public void setAnswers(List<PolygonAnswer> answers) {
        this.answers = answers;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public void setPolygonChars(String polygonChars) {
        this.polygonChars = polygonChars;
    }

    public void setQuestionGenerationTime(int questionGenerationTime) {
        this.questionGenerationTime = questionGenerationTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
