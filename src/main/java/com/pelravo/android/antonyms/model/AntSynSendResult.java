/*
 * Immutable record of one answered word: word and answer ids, word level, timestamp, time taken
 * and correctness. Each value is set once by the constructor and kept under a short JSON key for
 * Gson.
 */
package com.pelravo.android.antonyms.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AntSynSendResult implements Serializable {

    @SerializedName("wid")
    private final int wordId;

    @SerializedName("aid")
    private final int ansId;

    @SerializedName("w_lvl")
    private final int wordLevel;

    @SerializedName("timestamp")
    private final long timestamp;

    /**
     * timestamp and timeTaken have no getters, yet Gson still writes them because it reads the
     * fields directly.
     */
    @SerializedName("time_taken")
    private final int timeTaken;

    @SerializedName("is_correct")
    private final boolean isCorrectAns;

    /**
     * Values are stored as given; nothing checks ranges or id validity.
     */
    public AntSynSendResult(int wordId, int ansId, int wordLevel, long timestamp, int timeTaken, boolean isCorrectAns) {
        this.wordId = wordId;
        this.ansId = ansId;
        this.wordLevel = wordLevel;
        this.timestamp = timestamp;
        this.timeTaken = timeTaken;
        this.isCorrectAns = isCorrectAns;
    }


    public int getAnsId() {
        return ansId;
    }

    public int getWordId() {
        return wordId;
    }

    public int getWordLevel() {
        return wordLevel;
    }

    public boolean isCorrectAns() {
        return isCorrectAns;
    }
}
