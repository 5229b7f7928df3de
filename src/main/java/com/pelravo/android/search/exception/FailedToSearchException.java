/*
 * Checked search-failure exception with either a caller-supplied message or a numeric code that
 * selects a fixed message. getMessage returns this class's own field rather than a message passed
 * to the superclass.
 */
package com.pelravo.android.search.exception;

public class FailedToSearchException extends Exception {
    /**
     * 0 = NetworkUnavailable
     * 1 = OfflineError
     * 2 = NotFound
     * 3= Unreachable
     */
    private int code;
    /**
     * Held here because neither constructor passes a message to the superclass.
     */
    private String message;

    /**
     * The code stays at its default of 0, the same value used for the no-network case.
     */
    public FailedToSearchException(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Codes outside 0–3 leave the message null.
     */
    public FailedToSearchException(int code) {
        this.code = code;
        switch (code) {
            case 0:
                message = "No internet connection found. Please download offline dictionary to search without internet";
                break;

            case 1:
                message = "Error reading offline database. Please restart app and try again. Contact Us if problem persists";
                break;

            case 2:
                message = "Unable to find.";
                break;

            case 3:
                message = "Unable to reach Pelravo, please try again later.";
                break;
        }
    }
}
