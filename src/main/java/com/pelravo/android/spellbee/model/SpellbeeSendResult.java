/*
 * One answered spell bee word. It carries the word fields that use SpellbeeQuestion's JSON keys
 * (wid, word, w_tts_codes, w_lvl) plus whether the answer was correct, the time taken, the user's
 * input and a timestamp. No constructor is declared, so a new instance starts with zero, false and
 * null values until the setters fill them. Being Serializable lets lists of these sit inside the
 * Serializable SpellbeeQuestionSet.
 */
package com.pelravo.android.spellbee.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class SpellbeeSendResult implements Serializable {
    @SerializedName("wid")
    private int wordId;

    @SerializedName("word")
    private String word;

    @SerializedName("w_tts_codes")
    private List<String> ttsCode;

    /**
     * Sent as "is_correct" and accessed through isCorrectAns and setCorrectAns.
     */
    @SerializedName("is_correct")
    private boolean isCorrectAns;

    @SerializedName("time_taken")
    private int timeTaken;

    /**
     * Unlike the other snake_case keys, this key is camelCase "userInput", and the server must use
     * that exact name.
     */
    @SerializedName("userInput")
    private String userInput;

    /**
     * A long, unlike timeTaken, which is an int.
     */
    @SerializedName("timestamp")
    private long timeStamp;

    @SerializedName("w_lvl")
    private int wordLevel;

    public int getWordLevel() {
        return wordLevel;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public List<String> getTtsCode() {
        return ttsCode;
    }

    public String getUserInput() {
        return userInput;
    }

    public String getWord() {
        return word;
    }

    public int getWordId() {
        return wordId;
    }

    public boolean isCorrectAns() {
        return isCorrectAns;
    }

    public void setCorrectAns(boolean correctAns) {
        isCorrectAns = correctAns;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setTtsCode(List<String> ttsCode) {
        this.ttsCode = ttsCode;
    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setWordLevel(int wordLevel) {
        this.wordLevel = wordLevel;
    }
}
