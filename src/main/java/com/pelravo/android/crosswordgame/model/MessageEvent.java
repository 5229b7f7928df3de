/*
 * Carries one message string, set at construction and never changed afterwards.
 */
package com.pelravo.android.crosswordgame.model;

public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
