/*
 * Records one answer the player gave: the text entered, a timestamp, the time taken and whether it
 * was right. Gson writes the fields under the keys set by @SerializedName. The class implements
 * Serializable. PictureQuestion extends it, so each question object also carries its own answer
 * record.
 */
package com.pelravo.android.pictureguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PictureGuessSendResult implements Serializable {
    @SerializedName("userInput")
    private
    String userInput;

    @SerializedName("timestamp")
    private
    long timestamp;

    @SerializedName("time_taken")
    private
    int timeTaken;

    /**
     * Sent as "is_correct". The Java accessors are named isCorrectAns and setCorrectAns, not after
     * the JSON key.
     */
    @SerializedName("is_correct")
    private
    boolean isCorrectAns;

    public PictureGuessSendResult(String userInput, long timestamp, int timeTaken, boolean isCorrectAns) {
        this.userInput = userInput;
        this.timestamp = timestamp;
        this.timeTaken = timeTaken;
        this.isCorrectAns = isCorrectAns;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserInput() {
        return userInput;
    }

    public boolean isCorrectAns() {
        return isCorrectAns;
    }

    public void setCorrectAns(boolean correctAns) {
        isCorrectAns = correctAns;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }
}
