/*
 * Pairs a success flag with a message; the constructor sets both once and getters read them.
 */
package com.pelravo.android.vocabularyquizz.response;

public class MessageResult {
    private boolean success;
    private String message;

    public MessageResult(boolean success, String message) {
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
