package com.pelravo.android.forum.event;

import g.d0;

/**
 * The response argument is accepted but never stored.
 */
public class MessageResult {
    private boolean success;
    private String message;

    public MessageResult(boolean success, d0 response, String message) {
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
