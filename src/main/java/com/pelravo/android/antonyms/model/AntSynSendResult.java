package com.pelravo.android.antonyms.model;

import androidx.annotation.Keep;

import com.google.gson.s.c;

import java.io.Serializable;

/**
 * Per-question result; every field is final and set only in the constructor, so a result never
 * changes after creation.
 */
@Keep
public class AntSynSendResult implements Serializable {

    /**
     * The "wid", "aid" and "w_lvl" keys are the wire names; renaming them breaks the JSON mapping.
     */
    @c("wid")
    private final int wordId;

    @c("aid")
    private final int ansId;

    @c("w_lvl")
    private final int wordLevel;

    @c("timestamp")
    private final long timestamp;

    /**
     * Timestamp and time taken have no getters here and are read only by serialization.
     */
    @c("time_taken")
    private final int timeTaken;

    @c("is_correct")
    private final boolean isCorrectAns;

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
