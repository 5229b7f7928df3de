/*
 * Carries a success flag and message fixed at construction, plus a CrosswordResponse that starts
 * null and is filled in only by setResponse, so getResponse returns null until then.
 */
package com.pelravo.android.crosswordgame.result;

import com.pelravo.android.crosswordgame.model.CrosswordResponse;

public class CrosswordResponseResult {

    private boolean success;
    private String message;
    private CrosswordResponse response;

    public CrosswordResponseResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public CrosswordResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResponse(CrosswordResponse response) {
        this.response = response;
    }
}
