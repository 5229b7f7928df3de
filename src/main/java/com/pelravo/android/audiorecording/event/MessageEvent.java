/*
 * Event carrying a message string for subscribers to read through getMessage.
 */
package com.pelravo.android.audiorecording.event;

public class MessageEvent {
    private String message;

    public MessageEvent(boolean success, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
