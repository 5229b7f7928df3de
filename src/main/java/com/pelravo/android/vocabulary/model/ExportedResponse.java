/*
 * Result of an export request: status and message, a time, a numWords count and the list of
 * ExportedW entries. numWords is a separate field from words and is not recomputed from the list,
 * so the two may differ if only one of them is set.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ExportedResponse implements Serializable {
    private String message;
    private int numWords;
    private int status;
    /**
     * time is a long here, unlike the int time in BaseResponse, which this class does not extend.
     */
    private long time;
    private ArrayList<ExportedW> words;

    public String getMessage() {
        return message;
    }

    public int getNumWords() {
        return numWords;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it modifies this response.
     */
    public ArrayList<ExportedW> getWords() {
        return words;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNumWords(int numWords) {
        this.numWords = numWords;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWords(ArrayList<ExportedW> words) {
        this.words = words;
    }
}
