/*
 * Event that carries a success flag and a message string for subscribers to read through
 * getMessage.
 */
package com.pelravo.android.forum.event;

import okhttp3.ResponseBody;

public class MessageResult {
    private boolean success;
    private String message;

    public MessageResult(boolean success, ResponseBody response, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
