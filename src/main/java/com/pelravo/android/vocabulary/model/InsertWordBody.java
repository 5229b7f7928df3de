/*
 * Server reply to adding words: how many were requested and how many were added, a status, a
 * message and prevUpdate. Comparing added with requested tells a caller whether every word went
 * in; this class does no such comparison itself.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class InsertWordBody implements Serializable {
    /**
     * added and requested both default to 0 when they are absent, so "0 of 0" looks the same as a
     * reply that lacked them.
     */
    private int added;
    private String message;
    private long prevUpdate;
    private int requested;
    private int status;

    public int getAdded() {
        return added;
    }

    public String getMessage() {
        return message;
    }

    public long getPrevUpdate() {
        return prevUpdate;
    }

    public int getRequested() {
        return requested;
    }

    public int getStatus() {
        return status;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrevUpdate(long prevUpdate) {
        this.prevUpdate = prevUpdate;
    }

    public void setRequested(int requested) {
        this.requested = requested;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
