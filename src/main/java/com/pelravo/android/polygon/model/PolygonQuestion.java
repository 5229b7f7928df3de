/*
 * Carries one puzzle as Gson parses it: its letters, the accepted words, the score fields and any
 * answers already given, each stored under the key named in its annotation. Getters hand back the
 * stored lists themselves, so a caller that edits one edits this question.
 */
package com.pelravo.android.polygon.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PolygonQuestion {

    /**
     * Elements are untyped, so Gson fills them with its default types: a JSON number such as 3
     * arrives as the Double 3.0 and a JSON object as a map, and callers must cast each entry.
     */
    @SerializedName("lvl_info")
    private List<List<Object>> levelInfoList;

    @SerializedName("max_score")
    private int maxScore;

    @SerializedName("score")
    private int totalScore;

    @SerializedName("polygon_chars")
    private List<String> polygonCharList;

    @SerializedName("valid_words")
    private List<String> possibleWordList;

    @SerializedName("answers")
    private List<PolygonAnswer> answerList;

    public List<PolygonAnswer> getAnswerList() {
        return answerList;
    }

    public List<List<Object>> getLevelInfoList() {
        return levelInfoList;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public List<String> getPolygonCharList() {
        return polygonCharList;
    }

    public List<String> getPossibleWordList() {
        return possibleWordList;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setAnswerList(List<PolygonAnswer> answerList) {
        this.answerList = answerList;
    }

    public void setLevelInfoList(List<List<Object>> levelInfoList) {
        this.levelInfoList = levelInfoList;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setPolygonCharList(List<String> polygonCharList) {
        this.polygonCharList = polygonCharList;
    }

    public void setPossibleWordList(List<String> possibleWordList) {
        this.possibleWordList = possibleWordList;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
