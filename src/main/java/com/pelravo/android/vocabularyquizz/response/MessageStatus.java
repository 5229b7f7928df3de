/*
 * Holds a success flag and a message set once in the constructor, the same shape as MessageResult.
 */
package com.pelravo.android.vocabularyquizz.response;

public class MessageStatus {
    private boolean success;
    private String message;

    public MessageStatus(boolean success, String message) {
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
