/*
 * Pairs a success flag with a message, both set once in the constructor and only readable
 * afterwards, since the class has no setters.
 */
package com.pelravo.android.pictureguess.model;

public class PictureGuessStatus {

    private boolean success;
    private String message;

    public PictureGuessStatus(boolean success, String message) {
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
