/*
 * Common envelope that every server reply carries: a message, an int status, a tid string, a time
 * and a uid. CollectionResponse, SetResponse and SetListResponse extend it to add their payloads.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseResponse implements Serializable {

    private String message;
    private int status;
    private String tid;
    /**
     * time is an int here, while ExportedResponse keeps its own time as a long, so values beyond
     * int range do not fit in this field.
     */
    private int time;
    private long uid;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public int getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
